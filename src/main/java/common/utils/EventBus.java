package common.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.ParameterizedType;

/**
 * The app's one event bus. A subscriber gets every event posted after it subscribed whose class is
 * the type argument of its {@link RxBusCallback}, until it disposes the Disposable it was handed.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> void subscibe(RxBusCallback<T> callback) {
        subscribe(callback, false);
    }

    public <T> void register(RxBusCallback<T> callback, boolean mainThread) {
        subscribe(callback, mainThread);
    }

    /**
     * @param mainThread true delivers on the main thread, false on the posting thread
     */
    public <T> void subscribe(final RxBusCallback<T> callback, boolean mainThread) {
        Class<T> type = (Class<T>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        Observable<T> events = bus.ofType(type);
        if (mainThread) {
            events = events.observeOn(AndroidSchedulers.mainThread());
        }
        events.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onNext(T event) {
                callback.onEvent(event);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void unsubscribe(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void unregister(Disposable disposable) {
        unsubscribe(disposable);
    }

    public interface RxBusCallback<T> {
        void onSubscribe(Disposable disposable);

        void onEvent(T event);
    }
}
