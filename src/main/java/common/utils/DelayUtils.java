package common.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread and answers on it, or runs a callback on the main thread after a
 * delay.
 */
public class DelayUtils {

    /**
     * Runs callback.subscribe on an io thread; what it emits reaches onNext, and a failure
     * onError, on the main thread.
     */
    public static <T> void execute(final DelayCallback<T> callback) {
        Observable.create(callback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        callback.onNext(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    public static <T> void runAsync(DelayCallback<T> callback) {
        execute(callback);
    }

    public static void delay(long millis, final DelayCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDelay();
            }
        }, millis);
    }

    /**
     * Work for {@link #execute} (subscribe, onNext, onError) or for {@link #delay} (onDelay);
     * users override what they need.
     */
    public interface DelayCallback<T> extends ObservableOnSubscribe<T> {
        @Override
        default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        }

        default void onNext(T t) {
        }

        default void onError(Throwable e) {
        }

        default void onDelay() {
        }
    }

    public interface LoadCallback<T> extends DelayCallback<T> {
    }

    public interface SaveCallback<T> extends DelayCallback<T> {
    }

    public interface Task<T> extends DelayCallback<T> {
    }
}
