/*
 * Wires MainActivity to its layout with Butter Knife. The constructor looks up each required view
 * under source, stores it on the activity's fields, and hooks each clickable view to the one
 * handler target.onViewClicked through a debouncing listener. Clickable views are also kept in
 * this object's own View fields, because some have no activity field and unbind needs the raw view
 * to detach its listener. unbind reverses the work once: it clears the stored target, nulls every
 * activity field it set, then removes each listener. Build it on the UI thread after the layout
 * exists, and call unbind at most once.
 */
package com.vr9.cv62.tvl;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which reads null as proof that the
   * bindings were already cleared.
   */
  public MainActivity target;

  /**
   * This and the View fields below hold the clickable views. Each is set once in the constructor
   * and exists so unbind can remove its listener and drop the reference.
   */
  public View viewIvHomePlay;

  public View viewDragView;

  public View viewIvFlash;

  public View viewIvShock;

  public View viewIvHomePro;

  public View viewIvHomeAd;

  public View viewCslPullDown;

  public View viewCslGuideClick;

  public View viewIvHomeSetting;

  public View viewCslBeats;

  public View viewCslSeekNone;

  public View viewIvBpmDown;

  public View viewIvBpmUp;

  public View viewBanClick;

  public View viewIvGetTimes;

  public View viewClShowAdOverTips;

  public View viewIvFullClose;

  /**
   * This field and the next, like viewIvFullClose, hold views that get a click handler but no
   * field on the activity.
   */
  public View viewBtnGuideOneSure;

  public View viewBtnGuideTwoSure;

  /**
   * Lookups run in order against source, so a missing view or wrong type stops the constructor at
   * that point with an exception naming the field. Fields assigned before the failure stay set,
   * and later ones stay unset.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup, so each viewX field must be saved before the next
    // lookup overwrites view.
    View view;
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.ll_profession_beat = Utils.findRequiredViewAsType(source, R.id.ll_profession_beat, "field 'll_profession_beat'", LinearLayout.class);
    // The id iv_home_play fills the field iv_profession_play. The string only names the field and
    // method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_home_play, "field 'iv_profession_play' and method 'onViewClicked'");
    // castView reuses the view found on the previous line instead of searching again, and checks
    // that it is an ImageView before assigning it.
    target.iv_profession_play = Utils.castView(view, R.id.iv_home_play, "field 'iv_profession_play'", ImageView.class);
    viewIvHomePlay = view;
    // Like every listener here, this one passes the clicked view to target.onViewClicked, so that
    // handler must tell the sources apart by the view it receives. The listener captures the
    // constructor's target, not this.target, so it keeps the activity reachable until it is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as tv_beats are looked up and type-checked in one call, with no
    // listener.
    target.tv_beats = Utils.findRequiredViewAsType(source, R.id.tv_beats, "field 'tv_beats'", TextView.class);
    target.iv_guide_two_finger = Utils.findRequiredViewAsType(source, R.id.iv_guide_two_finger, "field 'iv_guide_two_finger'", ImageView.class);
    target.iv_home_pull_down = Utils.findRequiredViewAsType(source, R.id.iv_home_pull_down, "field 'iv_home_pull_down'", ImageView.class);
    // dragView is a ConstraintLayout, and it is both stored on the activity and clickable.
    view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
    target.dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", ConstraintLayout.class);
    viewDragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLayout is filled from the id sliding_layout and must be a SlidingUpPanelLayout, or the type
    // check throws.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.iv_full_beats = Utils.findRequiredViewAsType(source, R.id.iv_full_beats, "field 'iv_full_beats'", ImageView.class);
    target.tv_full_bpm = Utils.findRequiredViewAsType(source, R.id.tv_full_bpm, "field 'tv_full_bpm'", TextView.class);
    target.tv_full_beats = Utils.findRequiredViewAsType(source, R.id.tv_full_beats, "field 'tv_full_beats'", TextView.class);
    // seekbar must be the project's own IndicatorSeekBar, so a plain SeekBar under this id fails
    // the type check.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", IndicatorSeekBar.class);
    target.cls_setting = Utils.findRequiredViewAsType(source, R.id.cls_setting, "field 'cls_setting'", ConstraintLayout.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_full_timer = Utils.findRequiredViewAsType(source, R.id.tv_full_timer, "field 'tv_full_timer'", TextView.class);
    // surfaceview is only stored here. Whatever draws into it is done by the activity.
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'iv_flash' and method 'onViewClicked'");
    target.iv_flash = Utils.castView(view, R.id.iv_flash, "field 'iv_flash'", ImageView.class);
    viewIvFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shock, "field 'iv_shock' and method 'onViewClicked'");
    target.iv_shock = Utils.castView(view, R.id.iv_shock, "field 'iv_shock'", ImageView.class);
    viewIvShock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The full-screen flash and shock images get fields only. Of this pair, only iv_flash and
    // iv_shock forward clicks.
    target.iv_full_shock = Utils.findRequiredViewAsType(source, R.id.iv_full_shock, "field 'iv_full_shock'", ImageView.class);
    target.iv_full_flash = Utils.findRequiredViewAsType(source, R.id.iv_full_flash, "field 'iv_full_flash'", ImageView.class);
    target.tv_profession_prestissimo = Utils.findRequiredViewAsType(source, R.id.tv_profession_prestissimo, "field 'tv_profession_prestissimo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_pro, "field 'iv_home_pro' and method 'onViewClicked'");
    target.iv_home_pro = Utils.castView(view, R.id.iv_home_pro, "field 'iv_home_pro'", ImageView.class);
    viewIvHomePro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_ad, "field 'iv_home_ad' and method 'onViewClicked'");
    target.iv_home_ad = Utils.castView(view, R.id.iv_home_ad, "field 'iv_home_ad'", ImageView.class);
    viewIvHomeAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several ConstraintLayouts, from csl_pull_down through cl_show_ad_over_tips, forward clicks
    // just like the image buttons, so a tap anywhere in their area reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.csl_pull_down, "field 'csl_pull_down' and method 'onViewClicked'");
    target.csl_pull_down = Utils.castView(view, R.id.csl_pull_down, "field 'csl_pull_down'", ConstraintLayout.class);
    viewCslPullDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_guide_click, "field 'csl_guide_click' and method 'onViewClicked'");
    target.csl_guide_click = Utils.castView(view, R.id.csl_guide_click, "field 'csl_guide_click'", ConstraintLayout.class);
    viewCslGuideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_guide_one_finger is stored without a listener, unlike csl_guide_click just above.
    target.iv_guide_one_finger = Utils.findRequiredViewAsType(source, R.id.iv_guide_one_finger, "field 'iv_guide_one_finger'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_setting, "field 'iv_home_setting' and method 'onViewClicked'");
    target.iv_home_setting = Utils.castView(view, R.id.iv_home_setting, "field 'iv_home_setting'", ImageView.class);
    viewIvHomeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_beats, "field 'csl_beats' and method 'onViewClicked'");
    target.csl_beats = Utils.castView(view, R.id.csl_beats, "field 'csl_beats'", ConstraintLayout.class);
    viewCslBeats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_seek_none, "field 'csl_seek_none' and method 'onViewClicked'");
    target.csl_seek_none = Utils.castView(view, R.id.csl_seek_none, "field 'csl_seek_none'", ConstraintLayout.class);
    viewCslSeekNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_full_point = Utils.findRequiredViewAsType(source, R.id.ll_full_point, "field 'll_full_point'", LinearLayout.class);
    // iv_bpm_down and iv_bpm_up both reach the same handler. Because of the debouncing listener,
    // taps that come too close together may not each get through.
    view = Utils.findRequiredView(source, R.id.iv_bpm_down, "field 'iv_bpm_down' and method 'onViewClicked'");
    target.iv_bpm_down = Utils.castView(view, R.id.iv_bpm_down, "field 'iv_bpm_down'", ImageView.class);
    viewIvBpmDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bpm_up, "field 'iv_bpm_up' and method 'onViewClicked'");
    target.iv_bpm_up = Utils.castView(view, R.id.iv_bpm_up, "field 'iv_bpm_up'", ImageView.class);
    viewIvBpmUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ban_click is registered as clickable, so touches on it go to onViewClicked rather than
    // passing through to views behind it.
    view = Utils.findRequiredView(source, R.id.ban_click, "field 'ban_click' and method 'onViewClicked'");
    target.ban_click = Utils.castView(view, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    viewBanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_times, "field 'iv_get_times' and method 'onViewClicked'");
    target.iv_get_times = Utils.castView(view, R.id.iv_get_times, "field 'iv_get_times'", ImageView.class);
    viewIvGetTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips' and method 'onViewClicked'");
    target.cl_show_ad_over_tips = Utils.castView(view, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    viewClShowAdOverTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tips container, icon and text are stored only. Showing and hiding them is left to the
    // activity.
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // iv_full_close and the two guide buttons below have no activity field. The view is kept only
    // in this object so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_full_close, "method 'onViewClicked'");
    viewIvFullClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_one_sure, "method 'onViewClicked'");
    viewBtnGuideOneSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_two_sure, "method 'onViewClicked'");
    viewBtnGuideTwoSure = view;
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
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the activity while a repeat call sees null.
    MainActivity target = this.target;
    // A second unbind throws here instead of running again against View fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's view references, so any activity code that reads them
    // after unbind gets null.
    target.red_point = null;
    target.ll_profession_beat = null;
    target.iv_profession_play = null;
    target.tv_beats = null;
    target.iv_guide_two_finger = null;
    target.iv_home_pull_down = null;
    target.dragView = null;
    target.mLayout = null;
    target.iv_full_beats = null;
    target.tv_full_bpm = null;
    target.tv_full_beats = null;
    target.seekbar = null;
    target.cls_setting = null;
    target.tv_timer = null;
    target.tv_full_timer = null;
    target.surfaceview = null;
    target.iv_flash = null;
    target.iv_shock = null;
    target.iv_full_shock = null;
    target.iv_full_flash = null;
    target.tv_profession_prestissimo = null;
    target.iv_home_pro = null;
    target.iv_home_ad = null;
    target.csl_pull_down = null;
    target.csl_guide_click = null;
    target.iv_guide_one_finger = null;
    target.iv_home_setting = null;
    target.csl_beats = null;
    target.csl_seek_none = null;
    target.ll_full_point = null;
    target.iv_bpm_down = null;
    target.iv_bpm_up = null;
    target.ban_click = null;
    target.iv_get_times = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_tips = null;

    // Removing each listener breaks the link from the view back to the activity held through the
    // captured target. Each View field is then nulled so this object stops holding the view.
    viewIvHomePlay.setOnClickListener(null);
    viewIvHomePlay = null;
    viewDragView.setOnClickListener(null);
    viewDragView = null;
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
    viewIvShock.setOnClickListener(null);
    viewIvShock = null;
    viewIvHomePro.setOnClickListener(null);
    viewIvHomePro = null;
    viewIvHomeAd.setOnClickListener(null);
    viewIvHomeAd = null;
    viewCslPullDown.setOnClickListener(null);
    viewCslPullDown = null;
    viewCslGuideClick.setOnClickListener(null);
    viewCslGuideClick = null;
    viewIvHomeSetting.setOnClickListener(null);
    viewIvHomeSetting = null;
    viewCslBeats.setOnClickListener(null);
    viewCslBeats = null;
    viewCslSeekNone.setOnClickListener(null);
    viewCslSeekNone = null;
    viewIvBpmDown.setOnClickListener(null);
    viewIvBpmDown = null;
    viewIvBpmUp.setOnClickListener(null);
    viewIvBpmUp = null;
    viewBanClick.setOnClickListener(null);
    viewBanClick = null;
    viewIvGetTimes.setOnClickListener(null);
    viewIvGetTimes = null;
    viewClShowAdOverTips.setOnClickListener(null);
    viewClShowAdOverTips = null;
    // The three views that have no activity field are cleared here just like the others, because
    // this is the only place their listeners are removed.
    viewIvFullClose.setOnClickListener(null);
    viewIvFullClose = null;
    viewBtnGuideOneSure.setOnClickListener(null);
    viewBtnGuideOneSure = null;
    viewBtnGuideTwoSure.setOnClickListener(null);
    viewBtnGuideTwoSure = null;
  }
}
