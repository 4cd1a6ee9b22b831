/*
 * Binds PointDetailActivity to its layout. The constructor fills the board, the text fields, the
 * test container and nine number views, and it sends taps on seven views to onViewClicked through
 * DebouncingOnClickListener. Five of the tapped views are also stored on the target, while the
 * pause and wipe views are kept only here. unbind clears the target once, nulls every view field
 * and detaches all seven listeners; calling it again throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.utils.Board;

public class PointDetailActivity_ViewBinding implements Unbinder {
  public PointDetailActivity target;

  /**
   * These seven fields hold each view that has a click listener, so unbind can detach it. All must
   * be set by the end of the constructor, because unbind calls setOnClickListener on each without
   * a null check.
   */
  public View reminderView;

  public View reminderTwoView;

  public View reminderAdView;

  public View signView;

  public View signOnView;

  public View pauseView;

  public View wipeView;

  /**
   * Every lookup is required, so a layout that lacks any of these ids throws during binding and
   * leaves the later fields unset.
   */
  @UiThread
  public PointDetailActivity_ViewBinding(final PointDetailActivity target, View source) {
    this.target = target;

    View view;
    // Board is a custom view; findRequiredViewAsType checks its class as well as its presence.
    target.board = Utils.findRequiredViewAsType(source, R.id.board, "field 'board'", Board.class);
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_detail_error_number = Utils.findRequiredViewAsType(source, R.id.tv_detail_error_number, "field 'tv_detail_error_number'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_point_remind = Utils.findRequiredViewAsType(source, R.id.tv_point_remind, "field 'tv_point_remind'", TextView.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    // Found once and then cast, because the same view is both stored in a field and given the
    // listener; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_point_reminder, "field 'tv_point_reminder' and method 'onViewClicked'");
    target.tv_point_reminder = Utils.castView(view, R.id.tv_point_reminder, "field 'tv_point_reminder'", TextView.class);
    reminderView = view;
    // All seven listeners call the same onViewClicked, which receives the tapped view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_reminder_two, "field 'tv_point_reminder_two' and method 'onViewClicked'");
    target.tv_point_reminder_two = Utils.castView(view, R.id.tv_point_reminder_two, "field 'tv_point_reminder_two'", TextView.class);
    reminderTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_reminder_ad, "field 'tv_point_reminder_ad' and method 'onViewClicked'");
    target.tv_point_reminder_ad = Utils.castView(view, R.id.tv_point_reminder_ad, "field 'tv_point_reminder_ad'", TextView.class);
    reminderAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_sign, "field 'tv_point_sign' and method 'onViewClicked'");
    target.tv_point_sign = Utils.castView(view, R.id.tv_point_sign, "field 'tv_point_sign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_sign_on, "field 'tv_point_sign_on' and method 'onViewClicked'");
    target.tv_point_sign_on = Utils.castView(view, R.id.tv_point_sign_on, "field 'tv_point_sign_on'", TextView.class);
    signOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine number views are only stored; no listener is set on them here.
    target.tv_number_one = Utils.findRequiredViewAsType(source, R.id.tv_number_one, "field 'tv_number_one'", TextView.class);
    target.tv_number_two = Utils.findRequiredViewAsType(source, R.id.tv_number_two, "field 'tv_number_two'", TextView.class);
    target.tv_number_three = Utils.findRequiredViewAsType(source, R.id.tv_number_three, "field 'tv_number_three'", TextView.class);
    target.tv_number_four = Utils.findRequiredViewAsType(source, R.id.tv_number_four, "field 'tv_number_four'", TextView.class);
    target.tv_number_five = Utils.findRequiredViewAsType(source, R.id.tv_number_five, "field 'tv_number_five'", TextView.class);
    target.tv_number_six = Utils.findRequiredViewAsType(source, R.id.tv_number_six, "field 'tv_number_six'", TextView.class);
    target.tv_number_seven = Utils.findRequiredViewAsType(source, R.id.tv_number_seven, "field 'tv_number_seven'", TextView.class);
    target.tv_number_eight = Utils.findRequiredViewAsType(source, R.id.tv_number_eight, "field 'tv_number_eight'", TextView.class);
    target.tv_number_nine = Utils.findRequiredViewAsType(source, R.id.tv_number_nine, "field 'tv_number_nine'", TextView.class);
    // Pause and wipe have no target field; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.iv_pause, "method 'onViewClicked'");
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_wipe, "method 'onViewClicked'");
    wipeView = view;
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
    PointDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.board = null;
    target.tv_detail_title = null;
    target.tv_detail_error_number = null;
    target.tv_timer = null;
    target.tv_point_remind = null;
    target.rl_test = null;
    target.tv_point_reminder = null;
    target.tv_point_reminder_two = null;
    target.tv_point_reminder_ad = null;
    target.tv_point_sign = null;
    target.tv_point_sign_on = null;
    target.tv_number_one = null;
    target.tv_number_two = null;
    target.tv_number_three = null;
    target.tv_number_four = null;
    target.tv_number_five = null;
    target.tv_number_six = null;
    target.tv_number_seven = null;
    target.tv_number_eight = null;
    target.tv_number_nine = null;

    // The listeners are detached after the target's fields are nulled. That still works because
    // the binding keeps its own references to these views.
    reminderView.setOnClickListener(null);
    reminderView = null;
    reminderTwoView.setOnClickListener(null);
    reminderTwoView = null;
    reminderAdView.setOnClickListener(null);
    reminderAdView = null;
    signView.setOnClickListener(null);
    signView = null;
    signOnView.setOnClickListener(null);
    signOnView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    wipeView.setOnClickListener(null);
    wipeView = null;
  }
}
