/*
 * Screen for editing the WeChat ID. initListener wires the topbar's right button to validate the
 * trimmed input, show loading and call UpdateWeChatPresenter, then prefills the field with the
 * stored value. The presenter's callbacks dismiss loading: success toasts and closes the screen,
 * while failure shows a fixed message and keeps the screen open.
 */
package com.melvabex.pidou.module.update_user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.module.update_user.presenter.UpdateWeChatPresenter;
import com.melvabex.pidou.user.UserManager;

import common.base.MvpPresenter;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.Topbar;

public class UpdateWeChatActivity extends BaseSGActivity implements UpdateWeChatView {

    @BindView(R.id.et_wechat)
    EditText et_wechat;


    @Override
    public MvpPresenter getPresenter() {
        // Each call creates a new presenter; the click handler uses getCurrentPresenter.
        return createPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_wechat);
        ButterKnife.bind(this);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initListener() {
        getTopbar().setOnClickTopbarRightListener(new Topbar.OnTopbarRightClickListener() {
            @Override
            public void onClick() {
                // Whitespace-only input trims to empty and is refused below.
                String weChat = et_wechat.getText().toString().trim();

                if (TextUtils.isEmpty(weChat)) {
                    ToastUtils.show(getContext(), "微信号不能为空");
                    return;
                }

                // Loading stays visible until one of the presenter callbacks dismisses it.
                LoadingUtil.show(UpdateWeChatActivity.this);
                ((UpdateWeChatPresenter) getCurrentPresenter()).updateWeChat(weChat);
            }
        });


        // getUserInfo() is used without a null check, so a user must be held when this screen
        // opens.
        et_wechat.setText(UserManager.getInstance().getUserInfo().getWeChat());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdateWeChatSuccess() {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "修改微信号成功");
        // Finishing lets the profile screen's onResume show the new value from UserManager.
        finish();
    }

    @Override
    public void onError(StringPair error) {
        LoadingUtil.dismiss();
        // Unlike the nickname screen, the server's error text is not shown.
        ToastUtils.show(getContext(), "修改微信号失败");
    }


    public UpdateWeChatPresenter createPresenter() {
        return new UpdateWeChatPresenter();
    }
}
