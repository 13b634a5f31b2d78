/*
 * Loads a hot topic's detail for the screen through ApiClient. loadTopicDetail fires the banner
 * request and the first jokes request together, merges their two responses into one with
 * combineResponses, and reports either both lists or an error. loadJokes fetches one more page of
 * jokes and reports it or a load-more error. Both send the current user's id when someone is
 * logged in, or null otherwise.
 */
package com.melvabex.pidou.module.topic_detail.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.BaseResponse;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.JokeBannerList4TopicWrap;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.topic_detail.view.TopicDetailView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Description:热点话题详情
 */

public class TopicDetailPresenter extends BasePresenter<TopicDetailView>{


    /**
     * 获取该话题的详情数据（轮播图和话题内容）
     */
    public void loadTopicDetail(String id) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String userId = userInfo != null ? userInfo.getId() : null;
        // First load asks for page 0 of type 1 in both requests, in the same argument order
        // loadJokes uses for its type and page.
        Observable<BaseResponse<List<DataAllBean>>> bannerRequest = ApiClient.getInstance().getApi().getTopicBanners(id,1,0,10,userId);
        Observable<BaseResponse<List<DataAllBean>>> contentRequest = ApiClient.getInstance().getApi().getTopicJokes(id,1,0,10,userId);
        // zip waits until both requests have emitted and pairs their first responses, so the view
        // gets banners and jokes in one callback.
        Observable<BaseResponse<JokeBannerList4TopicWrap>> requestSingle = Observable.zip(bannerRequest, contentRequest,
                combineResponses());
        ApiClient.getInstance().request(requestSingle, new ApiClient.ResultCallback<JokeBannerList4TopicWrap>() {
            @Override
            public void onFailure(StringPair errorInfo) {
                getView().showError(errorInfo);
            }

            @Override
            public void onSuccess(JokeBannerList4TopicWrap result) {
                // Banners and jokes reach the view together, unpacked from the merged wrapper.
                getView().showTopicData(result.getJokeBanners(),result.getJokeList());
            }
        });

    }

    /**
     * 加载更多的精彩
     */
    public void loadJokes(String id, int page, int type) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String userId = userInfo != null ? userInfo.getId() : null;
        // Later pages pass the caller's page and type, with the same 10 as the first load.
        Observable<BaseResponse<List<DataAllBean>>> single = ApiClient.getInstance().getApi().getTopicJokes(id,type,page,10,userId);
        ApiClient.getInstance().request(single, new ApiClient.ResultCallback<List<DataAllBean>>() {
            @Override
            public void onFailure(StringPair errorInfo) {
                getView().showLoadMoreError(errorInfo);
            }

            @Override
            public void onSuccess(List<DataAllBean> result) {
                getView().showJokes(result);
            }
        });

    }



    /**
     * Merges the two responses: success and a wrapped pair of lists only when both succeeded,
     * otherwise the failing response's message and code with success left unset. The banner
     * response is checked first, so if both fail its message wins; if only the jokes failed, for
     * example, the third branch copies the jokes message.
     */
    private BiFunction<BaseResponse<List<DataAllBean>>, BaseResponse<List<DataAllBean>>, BaseResponse<JokeBannerList4TopicWrap>>
    combineResponses() {
        return new BiFunction<BaseResponse<List<DataAllBean>>, BaseResponse<List<DataAllBean>>, BaseResponse<JokeBannerList4TopicWrap>>() {

            @Override
            public BaseResponse<JokeBannerList4TopicWrap> apply(BaseResponse<List<DataAllBean>> jokeBannerPacketResponse, BaseResponse<List<DataAllBean>> redResponse) throws Exception {
                BaseResponse<JokeBannerList4TopicWrap> combinedResponse = new BaseResponse<>();
                if(jokeBannerPacketResponse.isSuccess() && redResponse.isSuccess()) {
                    List<DataAllBean> jokeBanners =jokeBannerPacketResponse.getData();
                    List<DataAllBean> dataAllBeans =redResponse.getData();
                    combinedResponse.setSuccess(true);
                    combinedResponse.setData(new JokeBannerList4TopicWrap(jokeBanners,dataAllBeans));
                }else if(!jokeBannerPacketResponse.isSuccess()){
                    combinedResponse.setMessage(jokeBannerPacketResponse.getMessage());
                    combinedResponse.setMessageCode(jokeBannerPacketResponse.getMessageCode());
                }else if(!redResponse.isSuccess()){
                    combinedResponse.setMessage(redResponse.getMessage());
                    combinedResponse.setMessageCode(redResponse.getMessageCode());
                }
                return combinedResponse;
            }



        };
    }

}
