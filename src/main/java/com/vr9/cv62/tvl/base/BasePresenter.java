/*
 * Holds its view only through a weak reference, so this field does not keep an activity or
 * fragment alive; getView returns null after detachView or once the view is collected, and callers
 * must check for that.
 */
package com.vr9.cv62.tvl.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    public WeakReference<VIEW> mViews;
    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }
    public void attachView(VIEW view) {
        mViews = new WeakReference<VIEW>(view);
    }

    public void detachView() {
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
    }

    public VIEW getView() {
        return isViewAttached() ? mViews.get() : null;
    }

    /**
     * Subscribes upstream on the io scheduler and delivers results on the main thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
