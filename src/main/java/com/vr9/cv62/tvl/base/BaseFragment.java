/*
 * Base for fragments on BFYBaseFragment: the view is inflated from getLayoutId, initBaseView runs
 * the subclass's finishCreateView before creating the presenter, and onDestroyView unbinds any
 * bindings and detaches the presenter.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {
    public PRESENTER mPresenter;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        finishCreateView(savedInstanceState);
        // Created after finishCreateView, so the presenter is not available inside it unless the
        // subclass sets mPresenter there.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is never assigned here, so it is null unless a subclass sets it.
        if(unbinder!=null){
            unbinder.unbind();
        }
        if(mPresenter!=null)
        mPresenter.detachView();
    }

    public PRESENTER createPresenter() {
        return null;
    }

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @LayoutRes
    public abstract int getLayoutId();

}
