/*
 * Helpers that run RxJava 1 work on the computation scheduler and deliver results to Android's
 * main thread, logging any error. Every entry point funnels through fromBackgroundToUi, subscribes
 * with DEFAULT_ERROR_ACTION and returns the Subscription so callers can unsubscribe. The Runnable,
 * Callable and value-plus-function variants wrap their input in Observable.just and a map. The
 * user code inside that map runs on the background thread, while only the final action runs on the
 * UI thread.
 */
package dk.tallazo.android.sportplatform.core.rx;

import android.util.Log;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RxUtils {

    /**
     * Shared onError handler that logs the message and stack trace, so an error never reaches
     * RxJava unhandled.
     */
    public static final Action1<Throwable> DEFAULT_ERROR_ACTION = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("rx.test", "error " + throwable.getMessage(), throwable);
        }
    };
    /**
     * No-op onNext for streams whose emitted value is not used.
     */
    public static final Action1<Object> DEFAULT_NONE_ACTION = new Action1<Object>() {
        @Override
        public void call(Object object) {

        }
    };

    private RxUtils() {
    }

    public static <T> Subscription subscribeOnUi(PublishSubject<T> subject, Action1<T> action){
        return fromBackgroundToUi(subject).subscribe(action, DEFAULT_ERROR_ACTION);
    }

    public static <T> Subscription subscribeOnUi(Observable<T> observable, Action1<T> action) {
        return fromBackgroundToUi(observable).subscribe(action, DEFAULT_ERROR_ACTION);
    }

    /**
     * subscribeOn takes effect wherever it sits in the chain, so the source and upstream maps run
     * on the computation pool; observeOn moves only the downstream emissions to the main thread.
     */
    public static <T> Observable<T> fromBackgroundToUi(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    public static Subscription subscribe(Runnable runnable) {
        return fromBackgroundToUi(Observable.just(runnable)
                .map(new Func1<Runnable, Void>() {
                    @Override
                    public Void call(Runnable runnable) {
                        // Runs on the computation thread; the null item is then handed to the
                        // no-op action on the UI thread.
                        runnable.run();
                        return null;
                    }
                })).subscribe(DEFAULT_NONE_ACTION, DEFAULT_ERROR_ACTION);
    }

    public static <T> Subscription subscribeOnUi(Callable<T> callable, Action1<T> action) {
        return fromBackgroundToUi(Observable.just(callable).map(new Func1<Callable, T>() {
            @Override
            public T call(Callable callable) {
                try {
                    return (T) callable.call();
                } catch (Exception e) {
                    // Func1 cannot throw checked exceptions, so any exception from call() is
                    // wrapped; the map turns it into onError, which DEFAULT_ERROR_ACTION logs.
                    throw new IllegalStateException(e);
                }
            }
        })).subscribe(action, DEFAULT_ERROR_ACTION);
    }

    public static <T, V> Subscription subscribeOnUi(T value, Func1<T, V> function, Action1<V> action) {
        return fromBackgroundToUi(Observable.just(value).map(function)).subscribe(action, DEFAULT_ERROR_ACTION);
    }
}
