/*
 * Wires ModeSelectActivity to its inflated layout. The constructor finds the four required views
 * by id, casting each to its field's type, and routes taps on the return-home image through a
 * DebouncingOnClickListener to onViewClicked. unbind undoes this once: it nulls the target's view
 * fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModeSelectActivity_ViewBinding implements Unbinder {
  public ModeSelectActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  public View returnHomeView;

  @UiThread
  public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.vp_mode_select = Utils.findRequiredViewAsType(source, R.id.vp_mode_select, "field 'vp_mode_select'", ViewPager.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    target.tv_mode_title = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tv_mode_title'", TextView.class);
    target.tv_mode_select_start_number = Utils.findRequiredViewAsType(source, R.id.tv_mode_select_start_number, "field 'tv_mode_select_start_number'", TextView.class);
    // Looked up but not stored on the target, which has no field for it; findRequiredView throws
    // if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_mode_select_return_home, "method 'onViewClicked'");
    returnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSelectActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_mode_select = null;
    target.ll_point_group = null;
    target.tv_mode_title = null;
    target.tv_mode_select_start_number = null;

    returnHomeView.setOnClickListener(null);
    returnHomeView = null;
  }
}
