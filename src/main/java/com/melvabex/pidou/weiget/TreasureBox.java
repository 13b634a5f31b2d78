/*
 * Custom layout for a treasure box that switches between an openable state, with a pulsing open
 * button and a key hint, and a locked state that shows a countdown clock. updateBoxState chooses
 * the state from the login flag and the server response. The locked state works out the time left
 * until four hours after the last opening and runs a one-second CountDownTimer. The timer updates
 * the text, asks the listener to recalibrate near one minute, and returns to the openable state at
 * zero. Taps on the button or the box area check login, lock the button, show loading and call the
 * open API, whose result goes to the OpenTreasureBoxListener.
 */
package com.melvabex.pidou.weiget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;

import common.utils.DateUtils;
import common.utils.Logger;
import common.utils.LoadingUtil;
import common.model.StringPair;

/**
 * 领宝箱view
 */


public class TreasureBox extends RelativeLayout {
    private static final String TAG = "TreasureBox";
    @BindView(R.id.viewBoxBg)
    View                       viewBoxBg;
    @BindView(R.id.iv_openBox)
    ImageView                  ivOpenBox;//开宝箱文字
    @BindView(R.id.iv_box)
    ImageView                  ivBox;//静态的宝箱图标
    @BindView(R.id.iv_boxHint)
    ImageView                  ivBoxHint;//宝箱下的领钥匙文字提
    @BindView(R.id.iv_clock)
    ImageView                  ivClock;//宝箱倒计时页  静态的钟表图标
    @BindView(R.id.tv_boxCountdown)
    TextView                   tvBoxCountdown;//时间文字
    @BindView(R.id.ll_boxCountdown)
    LinearLayout               llBoxCountdown;//倒计时时间容器
    @BindView(R.id.ll_box)
    LinearLayout               llBox;

    private Context              context;
    private            View          rootView;
    private            AnimatorSet animatorSet;
    private OpenTreasureBoxListener openBoxListener;
    /**
     * Rebuilt on each startCountdown call and set to null whenever it is cancelled, so a non-null
     * value means a countdown is running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept apart from the timer's own millisUntilFinished. Each tick lowers it by exactly one
     * second, and the display and calibration read only this field.
     */
    private long remainingMillis;


    public TreasureBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with this as the root and attachToRoot set to true makes the layout's children
        // direct children of this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_treasure_box, this);
        ButterKnife.bind(this, rootView);

        // The binding sets a click listener on ivOpenBox, which makes it clickable, so the pulse
        // starts as soon as the view is created.
        startBoxAnimation();
    }

    /**
     * 开始倒计时
     *
     * @param remainingMillis 剩余时间
     */
    private void startCountdown(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        // An existing timer is dropped so that a fresh one is built with the new duration.
        cancelCountdown();
        // cancelCountdown always leaves this null, so each call builds a new timer with the new
        // duration, and the cancel just below has no effect.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(this.remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    TreasureBox.this.remainingMillis -= 1000;
                    tvBoxCountdown.setText(DateUtils.formatSeconds(TreasureBox.this.remainingMillis / 1000));
                    // Values fall by 1000 each tick, so one or two ticks land in this open band.
                    // From 125000 only 60000 does; from 125500 both 60500 and 59500 call
                    // onCalibrate. onCalibrate is called without a null check, so the listener
                    // must be set before a locked state is shown.
                    if (TreasureBox.this.remainingMillis > 59000 && TreasureBox.this.remainingMillis < 61000) {
                        Logger.debug(TAG, "校准倒计时时间");
                        openBoxListener.onCalibrate();
                    } else if (TreasureBox.this.remainingMillis <= 0) {
                        // Reaching zero on a tick ends the countdown early, because the hand-kept
                        // value can run ahead of the timer's own finish.
                        finishCountdown();
                    }
                }

                @Override
                public void onFinish() {
                    finishCountdown();
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void finishCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        showOpenableState();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.iv_openBox)
    public void onClickOpenBox() {
        // context is cast to Activity, so this view must be inflated with an Activity context. The
        // button is locked before the request so that a second tap cannot start another one.
        if (BizUtils.checkLoginForTask((Activity) context)) {
            ivOpenBox.setClickable(false);
            LoadingUtil.show((Activity) getContext());
            requestOpenBox();
        }
    }

    @OnClick(R.id.ll_box)
    public void onClickLLBox() {
        // Checking ivOpenBox.isClickable() first keeps taps on the box area from doing anything
        // while the box is locked or a request is still pending.
        if (ivOpenBox.isClickable() && BizUtils.checkLoginForTask((Activity) context)) {
            ivOpenBox.setClickable(false);
            LoadingUtil.show((Activity) getContext());
            requestOpenBox();
        }
    }

    public void updateBoxState(boolean isLogin, SignTreasureBoxResponse responseInfo) {
        // responseInfo is read only when isLogin is true. When the user is logged out it may be
        // null, and the box simply shows as openable.
        if (isLogin && !responseInfo.isCanOpenTreasures()) {
            setBoxOpenUnabled(responseInfo);
        } else {
            showOpenableState();
        }
    }

    /**
     * 宝箱处于可以开启的状态。
     */
    private void showOpenableState() {
        viewBoxBg.setEnabled(true);
        ivBox.setEnabled(true);
        ivBoxHint.setVisibility(VISIBLE);
        llBoxCountdown.setVisibility(GONE);
        // The button is made clickable before startBoxAnimation runs, because that method animates
        // only a clickable button.
        ivOpenBox.setClickable(true);
        ivOpenBox.setVisibility(VISIBLE);
        ivClock.setVisibility(GONE);

        startBoxAnimation();

    }

    /**
     * 宝箱处于不可开启的状态
     */
    private void setBoxOpenUnabled(SignTreasureBoxResponse responseInfo) {
        viewBoxBg.setEnabled(false);
        ivBox.setEnabled(false);

        ivBoxHint.setVisibility(GONE);//领钥匙提示文字
        llBoxCountdown.setVisibility(VISIBLE);
        ivOpenBox.setClickable(false);
        ivOpenBox.setVisibility(GONE);
        ivClock.setVisibility(VISIBLE);

        // 4 hours is 14,400,000 ms. With lastOpenTreasuresTimes 1,000,000 and systemTime
        // 10,000,000, restMillis is 5,400,000, which is 90 minutes. Both times come from the
        // server, so the device clock has no effect.
        long fourHouInMillis = 60 * 60 * 4 * 1000;//4小时,单位是毫秒
        long systemTime = responseInfo.getSystemTime();
        long lastOpenTreasuresTimes = responseInfo.getLastOpenTreasuresTimes();
        long restMillis = lastOpenTreasuresTimes + fourHouInMillis - systemTime;
        // The open button is hidden in this state, so its pulse is stopped.
        stopBoxAnimation();
        startCountdown(restMillis);

    }

    public void requestOpenBox() {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().
                openTreasureBox(UserManager.getInstance().getUserInfo().getId()), new ApiClient.ResultCallback<Integer>() {
            @Override
            public void onFailure(StringPair result) {
                // A failed request unlocks the button so the user can try again.
                ivOpenBox.setClickable(true);
                if (openBoxListener != null) {
                    openBoxListener.onOpenError(result,false);
                }
            }

            @Override
            public void onSuccess(Integer result) {
                if (openBoxListener != null) {
                    // A result of -1 means the box was already opened, so the button stays
                    // disabled and alreadyOpened is true. With no listener set, the button stays
                    // unclickable.
                    if (result != -1) {
                        ivOpenBox.setClickable(true);
                        openBoxListener.onOpenSuccess(result);
                    } else {
                        ivOpenBox.setClickable(false);
                        openBoxListener.onOpenError(new StringPair("您已经开启了宝箱"), true);
                    }
                }
            }
        });
    }

    public void setiOpenTreasureBoxListener(OpenTreasureBoxListener listener) {
        this.openBoxListener = listener;
    }

    public interface OpenTreasureBoxListener {

        void onCalibrate();

        void onOpenSuccess(int coins);

        void onOpenError(StringPair result,boolean alreadyOpened);
    }

    /**
     * 开始宝箱开启按钮的动画
     */
    public void startBoxAnimation() {
        // The animator set is built once and reused. A button that is not clickable never starts
        // pulsing.
        if (ivOpenBox != null && ivOpenBox.isClickable()) {
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(ivOpenBox,
                        "scaleX", new float[]{0.8f, 1.1f});
                // Repeat mode 2 is REVERSE, so each axis scales 0.8→1.1→0.8 repeatedly, taking
                // 1000 ms for each direction.
                scaleAnimatorX.setRepeatMode(2);
                scaleAnimatorX.setRepeatCount(Integer.MAX_VALUE);
                ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(ivOpenBox,
                        "scaleY", new float[]{0.8f, 1.1f});
                scaleAnimatorY.setRepeatMode(2);
                scaleAnimatorY.setRepeatCount(Integer.MAX_VALUE);
                animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
                animatorSet.setDuration(1000);
            }
            // This check keeps repeated calls, such as the one from showOpenableState, from
            // restarting a pulse that is already running.
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }

    public void stopBoxAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
    }
}
