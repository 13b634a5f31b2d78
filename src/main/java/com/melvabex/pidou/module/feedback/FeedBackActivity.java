/*
 * Feedback screen. The user types text, a counter shows how many of 500 characters remain, and
 * submit posts the trimmed text with the current user id to the feedback API, closing the page a
 * second after success. It also holds a debug switch built from three flags: typing exactly
 * "test", five quick taps on the lower third of the screen (which shows the device UUID dialog),
 * and five quick taps on the counter text (which shows the push registration id dialog). Each path
 * calls enableDebugIfUnlocked, which turns Logger debug output on only after all three flags are
 * true, in any order.
 */
package com.melvabex.pidou.module.feedback;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.FeedBackResponse;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;

import common.base.MvpPresenter;
import common.utils.DialogUtil;
import common.utils.InputUtil;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.ScreenUtils;
import common.utils.ScreenUtils2;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.adapter.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends BaseSGReturnUserInfoActivity {


    @BindView(R.id.edt_advise)
    EditText edtAdvise;
    @BindView(R.id.tv_contentLenght)
    TextView tvContentLenght;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set in initData and used by onTouchEvent to turn a touch y into a fraction of the screen.
     */
    private int screenHeight;
    /**
     * Sliding window of tap times that never grows beyond touchTapCount entries.
     */
    private List<Long> touchTimestamps = new ArrayList<>();
    private final int touchTapCount = 5;
    private final long touchTapWindowMillis = 2000;
    /**
     * Same window scheme as touchTimestamps, kept separately for taps on the counter text.
     */
    private List<Long> contentClickTimestamps = new ArrayList<>();
    private final int contentTapCount = 5;
    private final long contentTapWindowMillis = 2000;

    private boolean textUnlocked;
    private boolean uuidUnlocked;
    private boolean registrationUnlocked;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        edtAdvise.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = edtAdvise.getText().toString();
                int total = content.length();
                // Remaining count is 500 minus the length, so 120 typed characters show 380.
                tvContentLenght.setText(getResources().getString(R.string.feedback_content_limit, 500 - total));

                // Exact, case-sensitive match. The flag stays true for this activity even after
                // the text changes again.
                if ("test".equals(content)) {
                    textUnlocked = true;
                    enableDebugIfUnlocked();
                }
            }
        });
        InputUtil.addValidityWatcher(new InputUtil.ValidityListener() {
            @Override
            public void onValidityChanged(boolean isAllValid) {
                // Submit is enabled only while InputUtil judges edtAdvise valid.
                tvSubmit.setEnabled(isAllValid);
            }
        }, edtAdvise);
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    public void submitFeedback(String content) {
        LoadingUtil.show(this, "提交中...");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The user id is sent as text, or as an empty string when no user is logged in.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().postFeedback(content, userInfo != null ? "" + userInfo.getId() : ""),
                new ApiClient.ResultCallback<FeedBackResponse>() {

                    @Override
                    public void onFailure(StringPair error) {
                        LoadingUtil.dismiss();
                        // The second element of the error pair is passed along to the toast.
                        ToastUtils.show(getContext(), "提交失败", error.getSecond());
                    }

                    @Override
                    public void onSuccess(FeedBackResponse response) {
                        LoadingUtil.dismiss();
                        ToastUtils.show(getContext(), "提交成功");
                        // finish runs 1000 ms after the success toast is shown, not immediately.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                }

        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so taps count only on
        // areas with no view handling them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                Logger.debug("y=" + y);
                // Example: y=1500 on a 2000 px screen gives 0.75, which is above two thirds and
                // counted. y=1200 gives 0.6 and is ignored.
                float v = y / screenHeight;
                if (v > 0.6666667f) {
                    Logger.debug("ok");
                    recordScreenTap();
                }
                break;
        }
        // The super result is returned, so recording a tap does not consume the event.
        return super.onTouchEvent(event);
    }

    // Five taps on the lower third of the screen within two seconds show the device UUID
    private void recordScreenTap() {
        // Example: taps at 0, 400, 900, 1500 and 1900 ms span 1900 ≤ 2000, so the dialog shows and
        // the list clears. If the fifth tap is at 2100, the oldest entry is dropped and the next
        // tap is checked against the newest five.
        touchTimestamps.add(System.currentTimeMillis());
        if (touchTimestamps.size() == touchTapCount) {
            if (touchTimestamps.get(touchTapCount - 1) - touchTimestamps.get(0) <= touchTapWindowMillis) {
                showDeviceUuid();
                Logger.debug("手速很快");
                touchTimestamps.clear();
            } else {
                touchTimestamps.remove(0);
                Logger.debug("移除列表中第一个");
            }
        }
    }

    private void recordContentTap() {
        // Same window check as recordScreenTap. Success here also sets the registration flag,
        // while the UUID flag is set inside showDeviceUuid.
        contentClickTimestamps.add(System.currentTimeMillis());
        if (contentClickTimestamps.size() == contentTapCount) {
            if (contentClickTimestamps.get(contentTapCount - 1) - contentClickTimestamps.get(0) <= contentTapWindowMillis) {
                showRegistrationId();
                Logger.debug("手速很快");
                contentClickTimestamps.clear();
                registrationUnlocked = true;
                enableDebugIfUnlocked();
            } else {
                contentClickTimestamps.remove(0);
                Logger.debug("移除列表中第一个");
            }
        }
    }

    @OnClick(R.id.tv_contentLenght)
    public void onClickContentLenght() {
        recordContentTap();
    }

    private void showDeviceUuid() {
        final String uuid = ScreenUtils2.getDeviceUuid();
        DialogUtil.showDialog(this, "设备UUID:", uuid, "取消", "复制", false,
                new DialogUtil.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(uuid);
                        ToastUtils.show(getContext(), "复制成功");
                    }
                });
        // The flag is set as soon as the dialog is shown, whether or not the user copies.
        uuidUnlocked = true;
        enableDebugIfUnlocked();
    }

    private void showRegistrationId() {
        // Concatenating with an empty string gives a String for the dialog and clipboard. A null
        // id appears as the text "null".
        final String registrationId = "" + PushAgent.getInstance(this).getRegistrationId();
        DialogUtil.showDialog(this, "友盟Id:", registrationId, "取消", "复制", false,
                new DialogUtil.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(registrationId);
                        ToastUtils.show(getContext(), "复制成功");
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The text is trimmed, so whitespace-only input is rejected with a toast even when the
        // submit button is enabled.
        String advise = edtAdvise.getText().toString().trim();
        if (TextUtils.isEmpty(advise)) {
            ToastUtils.show(getContext(), "内容不能为空");
            return;
        }
        submitFeedback(advise);
    }


    private void enableDebugIfUnlocked() {
        // All three flags are required. The switch is set on the Logger class itself, not on this
        // activity.
        if (textUnlocked && uuidUnlocked && registrationUnlocked) {
            Logger.isDebug = true;
            Logger.debug("\uD83D\uDE04" + "debug已开启" + "\uD83D\uDE04");
        }
    }
}
