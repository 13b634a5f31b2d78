/*
 * Holds one shared Retrofit client for the app server, with 10-second connect, read and write
 * timeouts, and turns its Rx calls into plain success or error callbacks. The constructor wires up
 * OkHttp, the header interceptor, Gson conversion and the RxJava2 adapter. It then creates the
 * ApiService that callers use to build Observables. Those Observables go into enqueue or
 * subscribe, which run them on the io scheduler, unwrap BaseResponse, and map server errors and
 * network exceptions to a StringPair.
 */
package com.melvabex.pidou.api;

import com.google.gson.Gson;
import com.melvabex.pidou.api.response.BaseResponse;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api调用客户端-短超时 10秒
 */
public class ShortTimeoutApiClient {
    /**
     * Built eagerly when the class loads, so setup runs once and all callers share one client.
     */
    private static ShortTimeoutApiClient instance = new ShortTimeoutApiClient();
    public static ShortTimeoutApiClient getInstance() {
        return instance;
    }

    private static final int timeoutSeconds=10;
    private final CommonParamsInterceptor interceptor;
    private Retrofit retrofit;
    public ApiService apiService;

    private ShortTimeoutApiClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        interceptor = new CommonParamsInterceptor(Logger.isDebug);
        builder.addInterceptor(interceptor);
        // The base URL comes from the pidou.server system property when that is set, and otherwise
        // from the built-in address.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pidou.server", "http://203.0.113.1:8085/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Only Observables created after the swap use the new service; ones already built keep the old
     * one.
     */
    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 加入到调用队列，并执行 回掉到主线程
     */
    public <W> void enqueue(Observable<BaseResponse<W>> call, final ResultCallback<W> callback) {
        // Callbacks land on the Android main thread.
        subscribe(call, callback, false);
    }

    /**
     * 异步执行 可以参数指定回掉到工作线程
     * @param callbackOnWorker 是否回掉到工作线程
     */
    public <W> void subscribe(Observable<BaseResponse<W>> call, final ResultCallback<W> callback, boolean callbackOnWorker) {
        // The request and its disposal run on io, and callbacks go to the main thread unless
        // callbackOnWorker is true.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(callbackOnWorker ? Schedulers.io() : AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<W>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<W> wBaseResponse) {
                        handleResponse(wBaseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("检查新版本接口调用失败:" + e.toString());
                        // The first slot keeps the raw exception message, and the second gets
                        // user-facing text chosen by exception type. For example,
                        // UnknownHostException gives the connection-failed text,
                        // SocketTimeoutException gives the timeout text, and anything else gives
                        // the generic network text.
                        StringPair pair = new StringPair(e.getMessage());
                        if(e instanceof ConnectException || e instanceof UnknownHostException) {
                            pair.setSecond("网络连接失败");
                        } else if(e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                            pair.setSecond("网络连接超时");
                        } else {
                            pair.setSecond("网络异常");
                        }
                        callback.onError(pair);
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理回调判断
                     */
                    public void handleResponse(BaseResponse<W> response) {
                        // On success only the data reaches onSuccess. On failure the message code
                        // and message go to onError.
                        if(response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            // A USER_NOT_REGISTERED code logs the user out before onError runs.
                            if("USER_NOT_REGISTERED".equals(response.getMessageCode())) {
                                UserManager.getInstance().logout();
                            }
                            callback.onError(new StringPair(response.getMessageCode(), response.getMessage()));
                        }
                    }
                });
    }

    /**
     * 调用完成回调
     */
    public interface ResultCallback<W> {
        /**
         * onSuccess receives the data from a server success. onError receives both server failures
         * and network exceptions.
         */
        void onSuccess(W w);
        void onError(StringPair errorInfo);
    }

    /**
     * 工具方法：创建提交json 给Retrofit 做@Body标注的参数
     */
    public static RequestBody createJsonBody(String json){
        // Wraps the string as a UTF-8 application/json body; the string is sent unchanged and is
        // not validated.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 工具方法：创建提交form表单 给Retrofit 做@Body标注的参数
     */
    public static RequestBody createMultipartBody(String content){
        // Sends the content unchanged under the multipart/form-data type; no parts are built here.
        return RequestBody.create(MediaType.parse("multipart/form-data"), content);
    }

    /**
     * 工具方法：将实体对象转换成Json注入Body
     */
    public static RequestBody toJsonBody(Object object){
        // Serializes the object through JsonUtils, then wraps it the same way as createJsonBody.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(object));
    }

    /**
     * Returns the same instance that was added to this client's OkHttp chain.
     */
    public CommonParamsInterceptor getInterceptor() {
        return interceptor;
    }
}
