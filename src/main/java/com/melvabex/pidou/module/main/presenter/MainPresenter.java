package com.melvabex.pidou.module.main.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ShortTimeoutApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.module.main.view.MainView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.Logger;
import common.utils.ScreenUtils2;

public class MainPresenter extends BasePresenter<MainView>{

    //检查版本号
    public void checkVersion() {
        // The 9 sent here is the same literal that showVersionUpdate compares the returned version
        // code against, so change both together.
        ShortTimeoutApiClient.getInstance().enqueue(ShortTimeoutApiClient.getInstance().getApiService().getVersionInfo(9), new ShortTimeoutApiClient.ResultCallback<VersionInfo>() {
            @Override
            public void onError(StringPair error) {
                getView().showLoadError(error);
            }
            @Override
            public void onSuccess(VersionInfo result) {
                getView().showVersionUpdate(result);
            }
        });
    }


    public void initDevice(){
        Logger.log("初始化设备imei"+ ScreenUtils2.getImei());
        UserInfo user=UserManager.getInstance().getUserInfo();
        // When no user is logged in, userId is null and the device is still registered without
        // one.
        String userId= user!=null? user.getId():null;
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().initDevice(userId),
                new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                // A failure is only logged here; another initDevice call is the only way to
                // register again.
                Logger.log("初始化设备失败:"+error.getSecond());
            }
            @Override
            public void onSuccess(Object result) {
                Logger.log("初始化设备成功");
            }
        });
    }
}
