/*
 * Loads topic data for the topic screen and hands results to the attached TopicView. loadHomeData
 * fires two getTopics calls at once and zips their responses into one BaseResponse holding banner
 * and list data. loadTopics fetches one further page for the list. Both go through
 * ApiClient.request, whose callback routes failures to error methods and data to display methods.
 */
package com.melvabex.pidou.module.topic.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.BaseResponse;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.bean.TopicBannerListWrap;
import com.melvabex.pidou.module.topic.view.TopicView;

import common.base.BasePresenter;
import common.model.StringPair;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicView> {
    public void loadHomeData() {
        // The first call (1, 0, 10) feeds the banner and the second (0, 0, 30) the list. Because
        // the list asks for 30, TopicFragment.showTopics treats fewer than 30 items as the end.
        // zip waits for both responses before calling apply.
        Observable<BaseResponse<TopicBannerListWrap>> zipped =
                Observable.zip(ApiClient.getInstance().getApi().getTopics(1, 0, 10), ApiClient.getInstance().getApi().getTopics(0, 0, 30),
                        new BiFunction<BaseResponse<List<Topic>>, BaseResponse<List<Topic>>, BaseResponse<TopicBannerListWrap>>() {
                            @Override
                            public BaseResponse<TopicBannerListWrap> apply(BaseResponse<List<Topic>> bannerResponse, BaseResponse<List<Topic>> listResponse) throws Exception {
                                // Starts blank; success and data are filled in only in the first
                                // branch below, so a failure response carries no data.
                                BaseResponse<TopicBannerListWrap> newResponse = new BaseResponse<>();
                                // Success is set only when both succeed; otherwise the first
                                // failing response's code and message are passed on, checking
                                // bannerResponse first.
                                if (bannerResponse.isSuccess() && listResponse.isSuccess()) {
                                    newResponse.setSuccess(true);
                                    newResponse.setData(new TopicBannerListWrap(bannerResponse.getData(), listResponse.getData()));
                                } else if (!bannerResponse.isSuccess()) {
                                    newResponse.setMessageCode(bannerResponse.getMessageCode());
                                    newResponse.setMessage(bannerResponse.getMessage());
                                } else if (!listResponse.isSuccess()) {
                                    newResponse.setMessageCode(listResponse.getMessageCode());
                                    newResponse.setMessage(listResponse.getMessage());
                                }
                                return newResponse;
                            }
                        });
        // request delivers the unwrapped TopicBannerListWrap on success, or a code/message pair on
        // failure, which the view turns into its full-screen error state.
        ApiClient.getInstance().request(zipped, new ApiClient.ResultCallback<TopicBannerListWrap>() {
            @Override
            public void onFailure(StringPair stringPair) {
                getView().showError(stringPair);
            }

            @Override
            public void onSuccess(TopicBannerListWrap match) {
                getView().showHomeData(match.getTopicBanner(), match.getTopicList());
            }
        });
    }

    public void loadTopics(int pageNum) {
        // Later pages are fetched ten at a time with pageNum supplied by the fragment; failures go
        // to showLoadMoreError rather than the full-screen error.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getTopics(0, pageNum, 10), new ApiClient.ResultCallback<List<Topic>>() {
            @Override
            public void onFailure(StringPair stringPair) {
                getView().showLoadMoreError(stringPair);
            }

            @Override
            public void onSuccess(List<Topic> topics) {
                getView().appendTopics(topics);
            }
        });
    }
}
