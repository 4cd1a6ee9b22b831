package com.vr9.cv62.tvl.base;

import g.a.r;
import g.a.x.b.a;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so the presenter does not keep a destroyed activity or fragment alive.
 */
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
        // Returns null after detachView or once the view has been collected, so callers must
        // null-check.
        return isViewAttached() ? mViews.get() : null;
    }

    public <T> r<T, T> setThread() {
        return upstream -> upstream.subscribeOn(g.a.f0.a.b())
                .observeOn(a.a());
    }
}
