/*
 * Screen for editing the nickname. initView inflates the layout, binds the field and applies the
 * nickname and input setup helpers to it. The topbar's right button validates the trimmed text,
 * shows a loading indicator and hands the value to UpdateNicknamePresenter. Both presenter
 * callbacks dismiss that indicator: success toasts and closes the screen, while failure toasts the
 * server's message and leaves the screen open for another try.
 */
package com.melvabex.pidou.module.update_user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.module.update_user.presenter.UpdateNicknamePresenter;
import com.melvabex.pidou.utils.BizUtils;

import common.base.MvpPresenter;
import common.utils.InputUtil;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.Topbar;

public class UpdateNicknameActivity extends BaseSGActivity implements UpdateNicknameView {

    @BindView(R.id.et_nickname)
    EditText etNickname;

    @Override
    public MvpPresenter getPresenter() {
        // Each call builds a new presenter; the click handler reaches the active one through
        // getCurrentPresenter instead.
        return createPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_nickname);
        ButterKnife.bind(this);
        BizUtils.setNickNameText(etNickname);
        InputUtil.setup(etNickname);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initListener() {
        getTopbar().setOnClickTopbarRightListener(new Topbar.OnTopbarRightClickListener() {
            @Override
            public void onClick() {
                // Trimming means input made only of spaces counts as empty and is rejected below.
                String nickname = etNickname.getText().toString().trim();

                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(UpdateNicknameActivity.this, "昵称不能为空");
                    return;
                }

                // The indicator stays up until one of the two presenter callbacks dismisses it.
                LoadingUtil.show(UpdateNicknameActivity.this);
                ((UpdateNicknamePresenter) getCurrentPresenter()).updateNickname(nickname);
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onUpdateNicknameSuccess() {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "修改昵称成功");
        // Closing returns to the profile screen, which rereads UserManager in onResume and so
        // shows the updated nickname.
        finish();
    }

    @Override
    public void onError(StringPair error) {
        LoadingUtil.dismiss();
        // The second element of the error pair is appended as the message shown to the user.
        ToastUtils.show(getContext(), "修改昵称失败:" + error.getSecond());
    }

    public UpdateNicknamePresenter createPresenter() {
        return new UpdateNicknamePresenter();
    }
}
