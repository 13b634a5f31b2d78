/*
 * Retrofit description of the server endpoints the app calls; ApiClient's Retrofit instance
 * implements it. Every method except getIp returns the BaseResponse envelope, so its Observable
 * fits ApiClient.subscribe. POST methods send form fields, multipart parts or a JSON body, as
 * their annotations choose. Some endpoints are reached through several method names with identical
 * parameters. Others share a path but differ in extra query values or in the type Gson maps the
 * answer into.
 */
package com.melvabex.pidou.api;

import com.melvabex.pidou.api.response.BaseResponse;
import com.melvabex.pidou.api.response.BindingWeChatResponse;
import com.melvabex.pidou.api.response.CommentResponse;
import com.melvabex.pidou.api.response.ConfigResponse;
import com.melvabex.pidou.api.response.Coupon;
import com.melvabex.pidou.api.response.FeedBackResponse;
import com.melvabex.pidou.api.response.FundResponse;
import com.melvabex.pidou.api.response.InteractResponse;
import com.melvabex.pidou.api.response.MyDiscipleResponse;
import com.melvabex.pidou.api.response.MyFavoriteResponse;
import com.melvabex.pidou.api.response.MyIncomeResponse;
import com.melvabex.pidou.api.response.MyUpvoteResponse;
import com.melvabex.pidou.api.response.ReplyDetailResponse;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.api.response.TaoBaoIp;
import com.melvabex.pidou.bean.BannerBean;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MyComment;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.bean.UserMessage;
import com.melvabex.pidou.db.entity.JokeType;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 服务端接口：读取用GET，写入用POST
 */
public interface ApiService {

    // 系统
    @GET("api/config")
    Observable<BaseResponse<ConfigResponse>> getConfig();

    /**
     * Sends the app's version code; the answer is the VersionInfo the server holds for it.
     */
    @GET("api/version")
    Observable<BaseResponse<VersionInfo>> getVersionInfo(@Query("versionCode") int versionCode);

    /**
     * Answers a bare TaoBaoIp rather than a BaseResponse, so ApiClient.subscribe cannot take it.
     * The path resolves against the same base URL as the other endpoints.
     */
    @GET("service/getIpInfo.php")
    Observable<TaoBaoIp> getIp(@Query("ip") String ip);

    /**
     * The Boolean comes inside the envelope, so the caller reads getData() only after isSuccess().
     */
    @GET("api/checkName")
    Observable<BaseResponse<Boolean>> checkName(@Query("name") String name);

    // 账号
    @GET("api/checkPhone")
    Observable<BaseResponse<Boolean>> checkPhone(@Query("phone") String phone);

    /**
     * Same endpoint and query as checkPhone and checkPhoneRegistered; the three names behave
     * identically.
     */
    @GET("api/checkPhone")
    Observable<BaseResponse<Boolean>> checkPhoneNumber(@Query("phone") String phone);

    @GET("api/checkPhone")
    Observable<BaseResponse<Boolean>> checkPhoneRegistered(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/sendVerifyCode")
    Observable<BaseResponse<Object>> sendVerifyCode(@Field("phone") String phone);

    /**
     * On success the answer is the new account's UserInfo.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseResponse<UserInfo>> register(@Field("phone") String phone, @Field("password") String password, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<UserInfo>> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<BaseResponse<Object>> resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("verifyCode") String verifyCode);

    @GET("api/user")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("userId") String userId);

    /**
     * Answers a UserInfo rather than a bare code, so the caller takes the code from it.
     */
    @GET("api/inviteCode")
    Observable<BaseResponse<UserInfo>> getInviteCode(@Query("userId") String userId);

    @FormUrlEncoded
    @POST("api/initDevice")
    Observable<BaseResponse<Object>> initDevice(@Field("userId") String userId);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null key or a null value with an
     * exception before anything is sent.
     */
    @FormUrlEncoded
    @POST("api/bindWeChat")
    Observable<BaseResponse<BindingWeChatResponse>> bindWeChat(@FieldMap Map<String, String> userInfo);

    @POST("api/uploadAvatar")
    Observable<BaseResponse<UserInfo>> uploadAvatar(@Body MultipartBody body);

    @Multipart
    @POST("api/updateNickname")
    Observable<BaseResponse<Object>> updateNickname(@Part("userId") RequestBody userId, @Part("nickname") RequestBody nickname);

    @Multipart
    @POST("api/updateWeChat")
    Observable<BaseResponse<Object>> updateWeChat(@Part("userId") RequestBody userId, @Part("weChat") RequestBody weChat);

    /**
     * Same endpoint and parts as updateWeChat.
     */
    @Multipart
    @POST("api/updateWeChat")
    Observable<BaseResponse<Object>> saveWeChat(@Part("userId") RequestBody userId, @Part("weChat") RequestBody weChat);

    // 内容
    @GET("api/jokeTypes")
    Observable<BaseResponse<List<JokeType>>> getJokeTypes();

    @GET("api/jokes")
    Observable<BaseResponse<List<DataAllBean>>> getJokeList(@Query("pageSize") int pageSize, @Query("category") String category, @Query("userId") String userId, @Query("id") String id, @Query("subId") String subId);

    /**
     * Removes one history entry, identified by category, uniqueId and text together.
     */
    @FormUrlEncoded
    @POST("api/deleteHistory")
    Observable<BaseResponse<Object>> deleteHistory(@Field("category") String category, @Field("uniqueId") String uniqueId, @Field("text") String text);

    @GET("api/joke")
    Observable<BaseResponse<DataAllBean>> getJokeDetail(@Query("id") String id, @Query("userId") String userId);

    /**
     * Same endpoint as getJokeDetail; only the name of the id argument differs.
     */
    @GET("api/joke")
    Observable<BaseResponse<DataAllBean>> getCommentInfo(@Query("id") String articleId, @Query("userId") String userId);

    @GET("api/comments")
    Observable<BaseResponse<CommentResponse>> getComments(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Like getComments, plus timeStamp: pass the getTimeStamp() of the previous CommentResponse to
     * continue from where that page ended.
     */
    @GET("api/comments")
    Observable<BaseResponse<CommentResponse>> getMoreComments(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("timeStamp") long timeStamp);

    @GET("api/comment")
    Observable<BaseResponse<CommentsBean>> getCommentDetail(@Query("commentId") String commentId);

    /**
     * The first page of a comment's replies; the answer's timeStamp feeds getFreshReplies.
     */
    @GET("api/replies")
    Observable<BaseResponse<ReplyDetailResponse>> getReplyDetail(@Query("commentId") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Pass the getTimeStamp() of the previous ReplyDetailResponse to page on from it.
     */
    @GET("api/replies")
    Observable<BaseResponse<ReplyDetailResponse>> getFreshReplies(@Query("commentId") String commentId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("timeStamp") long timeStamp);

    @GET("api/topics")
    Observable<BaseResponse<List<Topic>>> getTopics(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same parameters as getTopicJokes but a different path; both answer a list of DataAllBean.
     */
    @GET("api/topicBanners")
    Observable<BaseResponse<List<DataAllBean>>> getTopicBanners(@Query("id") String id, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") String userId);

    @GET("api/topicJokes")
    Observable<BaseResponse<List<DataAllBean>>> getTopicJokes(@Query("id") String id, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") String userId);

    @GET("api/banners")
    Observable<BaseResponse<List<BannerBean>>> getBanners();

    // 互动
    @FormUrlEncoded
    @POST("api/digg")
    Observable<BaseResponse<Object>> digg(@Field("jokeId") String jokeId, @Field("userId") String userId);

    /**
     * Sends only the joke id; no user is named.
     */
    @FormUrlEncoded
    @POST("api/bury")
    Observable<BaseResponse<Object>> bury(@Field("jokeId") String jokeId);

    /**
     * Same endpoint and fields as likeComment.
     */
    @FormUrlEncoded
    @POST("api/likeComment")
    Observable<BaseResponse<Object>> diggComment(@Field("commentId") String commentId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/likeComment")
    Observable<BaseResponse<Object>> likeComment(@Field("commentId") String commentId, @Field("userId") String userId);

    /**
     * Argument order is userId first, then articleId, the reverse of digg. Both are Strings, so a
     * swap still compiles.
     */
    @FormUrlEncoded
    @POST("api/likeArticle")
    Observable<BaseResponse<Object>> likeArticle(@Field("userId") String userId, @Field("articleId") String articleId);

    @FormUrlEncoded
    @POST("api/unlikeArticle")
    Observable<BaseResponse<Object>> unlikeArticle(@Field("userId") String userId, @Field("articleId") String articleId);

    /**
     * Only the joke id is sent.
     */
    @FormUrlEncoded
    @POST("api/share")
    Observable<BaseResponse<Object>> shareJoke(@Field("id") String id);

    /**
     * The token comes back as a plain String inside the envelope.
     */
    @GET("api/uploadToken")
    Observable<BaseResponse<String>> getUploadToken();

    /**
     * Takes a ready JSON body, such as ApiClient.jsonBodyOf of a PublishCommentRequest; the answer
     * is the stored comment.
     */
    @POST("api/publishComment")
    Observable<BaseResponse<CommentsBean>> publishComment(@Body RequestBody json);

    // 我的
    @GET("api/myComments")
    Observable<BaseResponse<List<MyComment>>> getMyComments(@Query("userId") String userId, @Query("page") int page);

    /**
     * Both ids are sent: the user's own record of the comment and the comment itself.
     */
    @FormUrlEncoded
    @POST("api/deleteComment")
    Observable<BaseResponse<Object>> deleteComment(@Field("myCommentId") String myCommentId, @Field("commentId") String commentId);

    @GET("api/myFavorites")
    Observable<BaseResponse<List<MyFavoriteResponse>>> getMyFavorites(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/myUpvotes")
    Observable<BaseResponse<List<MyUpvoteResponse>>> getMyUpvotes(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * JSON body, such as ApiClient.jsonBodyOf of a DeleteUpvoteRequest listing the ids to remove.
     */
    @POST("api/deleteUpvotes")
    Observable<BaseResponse<Object>> deleteUpvotes(@Body RequestBody json);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<BaseResponse<FeedBackResponse>> postFeedback(@Field("content") String content, @Field("userId") String userId);

    /**
     * Same endpoint as getInteractList. The interact flag selects the kind of message, and the
     * caller must pick the method whose element type matches. Gson skips JSON fields the type
     * lacks and leaves missing ones at their defaults.
     */
    @GET("api/messages")
    Observable<BaseResponse<List<UserMessage>>> getUserMessageList(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("interact") boolean interact);

    @GET("api/messages")
    Observable<BaseResponse<List<InteractResponse>>> getInteractList(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("interact") boolean interact);

    /**
     * Resets the user's unread message state on the server.
     */
    @FormUrlEncoded
    @POST("api/clearUnread")
    Observable<BaseResponse<Object>> clearUnread(@Field("userId") String userId);

    // 奖励与资金
    @FormUrlEncoded
    @POST("api/signIn")
    Observable<BaseResponse<Integer>> signIn(@Field("userId") String userId);

    @GET("api/signTreasureBox")
    Observable<BaseResponse<SignTreasureBoxResponse>> getSignTreasureBox(@Query("userId") String userId);

    @GET("api/signCoins")
    Observable<BaseResponse<List<Integer>>> getSignCoinList();

    /**
     * The Integer in the answer is what opening the box yields.
     */
    @FormUrlEncoded
    @POST("api/openTreasureBox")
    Observable<BaseResponse<Integer>> openTreasureBox(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/readingReward")
    Observable<BaseResponse<Object>> readingReward(@Field("userId") String userId);

    /**
     * type is sent as a form integer; the Boolean answer comes back inside the envelope.
     */
    @FormUrlEncoded
    @POST("api/readAd")
    Observable<BaseResponse<Boolean>> triggerReadAd(@Field("userId") String userId, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/checkTasks")
    Observable<BaseResponse<Object>> checkTasks(@Field("userId") String userId);

    /**
     * taskType is sent as a string form field.
     */
    @FormUrlEncoded
    @POST("api/finishTask")
    Observable<BaseResponse<Object>> finishTask(@Field("userId") String userId, @Field("taskType") String taskType);

    @GET("api/fund")
    Observable<BaseResponse<FundResponse>> getFund(@Query("userId") String userId);

    /**
     * type filters the income records; page and pageSize select the slice.
     */
    @GET("api/income")
    Observable<BaseResponse<List<MyIncomeResponse>>> getIncome(@Query("userId") String userId, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/coupons")
    Observable<BaseResponse<List<Coupon>>> getCoupons();

    /**
     * couponType and amount correspond to Coupon.getCouponType() and getCouponAmount() of the
     * coupon being exchanged.
     */
    @FormUrlEncoded
    @POST("api/exchangeCoupon")
    Observable<BaseResponse<Object>> exchangeCoupon(@Field("userId") String userId, @Field("couponType") int couponType, @Field("amount") int amount);

    /**
     * Submits an invite code on behalf of userId.
     */
    @FormUrlEncoded
    @POST("api/inputInviteCode")
    Observable<BaseResponse<Object>> inputInviteCode(@Field("userId") String userId, @Field("code") String code);

    @GET("api/disciples")
    Observable<BaseResponse<List<MyDiscipleResponse>>> getMyDisciples(@Query("userId") String userId);
}
