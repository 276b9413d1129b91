package cn.valrera.suozhang.observer;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for SealAPI calls: onNext is left to the caller; a failure is logged, and a caller that
 * wants a toast for it calls ErrorUtils itself.
 */
public abstract class MyDisposableObserver<T> extends DisposableObserver<T> {
    @Override
    public void onError(Throwable e) {
        Log.e("SealAPI", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
