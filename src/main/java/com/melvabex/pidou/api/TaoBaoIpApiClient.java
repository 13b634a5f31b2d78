/*
 * Holds one shared Retrofit client for IP lookups, with 30-second timeouts. It is built the same
 * way as the app's short-timeout client, but with TaoBaoIpInterceptor and a lookup-service base
 * URL. Calls return a bare TaoBaoIp rather than a BaseResponse wrapper. Success is therefore
 * judged by its code field, and errors carry only one text.
 */
package com.melvabex.pidou.api;

import com.google.gson.Gson;
import com.melvabex.pidou.api.response.TaoBaoIp;

import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api调用客户端：taobao查询ip地址使用的调用客户端
 */
public class TaoBaoIpApiClient {

    /**
     * Built eagerly when the class loads, so every caller shares this one client.
     */
    private static TaoBaoIpApiClient instance = new TaoBaoIpApiClient();
    public static TaoBaoIpApiClient getInstance() {
        return instance;
    }

    private static final int timeoutSeconds=30;
    private final TaoBaoIpInterceptor interceptor;
    private Retrofit retrofit;
    public ApiService apiService;

    private TaoBaoIpApiClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        interceptor = new TaoBaoIpInterceptor(Logger.isDebug);
        builder.addInterceptor(interceptor);
        // This client also reads the pidou.server system property when it is set, so setting that
        // property sends these lookups to the same host as the app client.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pidou.server", "http://ip.taobao.com/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 异步执行 可以参数指定回掉到工作线程
     * @param callbackOnWorker 是否回掉到工作线程
     */
    public void subscribe(Observable<TaoBaoIp> call, final ResultCallback<TaoBaoIp> callback, boolean callbackOnWorker) {
        // Uses the same threading as the app client: the request runs on io, and callbacks go to
        // the main thread unless callbackOnWorker is true.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(callbackOnWorker ? Schedulers.io() : AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaoBaoIp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TaoBaoIp t) {
                        handleIp(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error passes the exception's toString as the only text, with
                        // no separate user-facing message.
                        callback.onError(new StringPair(e.toString()));
                    }

                    @Override
                    public void onComplete() {

                    }

                    /**
                     * 处理回调判断
                     */
                    public void handleIp(TaoBaoIp response) {
                        // A code of 0 counts as success and passes the whole TaoBaoIp to
                        // onSuccess. Any other code yields only the generic network-error text,
                        // and the code itself is dropped.
                        if(response.getCode()  == 0) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(new StringPair("网络异常"));
                        }
                    }
                });
    }

    /**
     * 加入到调用队列，并执行 回掉到主线程
     */
    public void enqueue(Observable<TaoBaoIp> call, final ResultCallback<TaoBaoIp> callback) {
        // Callbacks run on the main thread.
        subscribe(call, callback, false);
    }

    /**
     * 调用完成回调
     */
    public interface ResultCallback<W> {
        /**
         * This interface is separate from the app client's interface of the same name, so a
         * callback written for one cannot be passed to the other.
         */
        void onSuccess(W w);
        void onError(StringPair errorInfo);
    }

    /**
     * 工具方法：创建提交json 给Retrofit 做@Body标注的参数
     */
    public static RequestBody createJsonBody(String json){
        // Builds a UTF-8 JSON body from a ready-made string.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 工具方法：创建提交form表单 给Retrofit 做@Body标注的参数
     */
    public static RequestBody createMultipartBody(String content){
        return RequestBody.create(MediaType.parse("multipart/form-data"), content);
    }

    /**
     * 工具方法：将实体对象转换成Json注入Body
     */
    public static RequestBody toJsonBody(Object object){
        // Serializes the object with JsonUtils before wrapping it as JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(object));
    }

    /**
     * Returns the interceptor instance that is added to this client's OkHttp chain.
     */
    public TaoBaoIpInterceptor getInterceptor() {
        return interceptor;
    }
}
