/*
 * Base for the app's activities on top of BFYBaseActivity: the parent's getBaseLayout and
 * initBaseView hooks are routed to the subclass's getLayout and initView, with view binding first
 * and an optional presenter created afterwards. onDestroy detaches that presenter and releases the
 * bindings, and every activity also gets its status bar hidden and the soft keyboard closed when
 * it finishes.
 */
package com.vr9.cv62.tvl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.BarHide;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {
    public InputMethodManager imm;
    public PRESENTER mPresenter;
    public Activity activity;
    public Unbinder unbinder;

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @LayoutRes
    public abstract int getLayout();

    @Override
    public void onPrepareCreate() {


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish while the activity's focused view still exists, so the keyboard
        // is closed as the screen leaves.
        hideSoftKeyBoard();
    }

    /**
     * Caches the input method manager on first use; does nothing when no view holds focus.
     */
    public void hideSoftKeyBoard() {
        View focusedView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Bound first, so initView meets the views; the presenter is still unset inside initView.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        activity = BaseActivity.this;
        // Keeps a presenter that initView or a subclass already set; the default createPresenter
        // returns null, so mPresenter stays null unless overridden.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        getSwipeBackLayout();
    }

    public abstract void initView(Bundle savedInstanceState);

    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null)
            mPresenter.detachView();
        if(unbinder!=null)
        unbinder.unbind();
        imm = null;
    }

    public void youMAnalyze(String name) {
        MobclickAgent.onEvent(this, name);
        Log.e("adfwz", name);
    }

    public void switchAccount() {

    }

}
