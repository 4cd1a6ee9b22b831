/*
 * Binds FirstActivity's splash image, title text and start button from source with Butter Knife,
 * and sends start-button clicks to target.onViewClicked through a debouncing listener. unbind
 * undoes this once: it clears the activity's fields and detaches the listener, and a second call
 * throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  public FirstActivity target;

  public View viewTvStart;

  @UiThread
  public FirstActivity_ViewBinding(final FirstActivity target, View source) {
    this.target = target;

    View view;
    target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", ImageView.class);
    target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
    // The start button gets no activity field, so it is kept in viewTvStart only to let unbind
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    viewTvStart = view;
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
    FirstActivity target = this.target;
    // this.target serves as the bound flag, which is why it is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_splash = null;
    target.tv_about_title_en = null;

    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
