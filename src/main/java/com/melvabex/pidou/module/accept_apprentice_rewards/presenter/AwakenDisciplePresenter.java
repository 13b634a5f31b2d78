/*
 * Supplies AwakenDiscipleView with entries built locally rather than fetched. One list and one
 * response object are reused across calls.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.presenter;

import com.melvabex.pidou.api.response.AwakenDiscipleResponse;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.AwakenDiscipleView;

import common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AwakenDisciplePresenter extends BasePresenter<AwakenDiscipleView> {
    List<AwakenDiscipleResponse.ListBean> beans=new ArrayList<>();
    AwakenDiscipleResponse response=new AwakenDiscipleResponse();

    //填充10条占位数据并交给界面
    public void loadDisciples() {
        // Clearing first keeps repeated calls at ten entries instead of growing by ten each time.
        // For i from 0 to 9, each nick name gets i appended.
        beans.clear();
        for (int i=0;i<10;i++){
            AwakenDiscipleResponse.ListBean bean=new AwakenDiscipleResponse.ListBean();
            bean.setNickName("嘻嘻哈爱丁顿哈"+i);
            beans.add(bean);
        }
        response.setList(beans);
        AwakenDiscipleView view = getView();
        // When no view is attached, the built response is simply not delivered.
        if (view != null) {
            view.onAwakenDiscipleLoaded(response);
        }
    }
}
