/*
 * Sends phone-related API requests and passes each result to a PhoneCheckView. Each method makes
 * one request through the shared ApiClient and routes success or failure to the matching view
 * callback.
 */
package com.melvabex.pidou.module.regist_resetpwd.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.regist_resetpwd.view.contract.PhoneCheckView;

import common.base.BasePresenter;
import common.model.StringPair;

public class FindPwdPresenter extends BasePresenter<PhoneCheckView> {
    /**
     * The response body is ignored: only whether the code was sent matters to the view.
     */
    public void sendVerifyCode(final String phoneNumber) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().sendVerifyCode(phoneNumber), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onVerifySuccess();
            }

            @Override
            public void onFailure(StringPair message) {
                getView().onVerifyError(message);
            }
        });
    }

    /**
     * The Boolean result goes straight to onPhoneChecked, where FindPwdActivity uses it to decide
     * whether to request a verification code.
     */
    public void checkPhoneExists(String phoneNumber) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().checkPhoneNumber(phoneNumber), new ApiClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getView().onPhoneChecked(response);
            }

            @Override
            public void onFailure(StringPair message) {
                getView().onPhoneCheckError(message);
            }
        });
    }
}
