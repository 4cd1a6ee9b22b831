/*
 * Connects the settings layout to a SettingActivity. The constructor looks up each required view
 * in the source view by id and stores the typed view in a public field of the activity. For eleven
 * clickable views it also installs a debounced click listener that forwards the clicked view to
 * the activity's single onViewClicked method. Those eleven views are kept in this object's own
 * fields, because some have no field on the activity and unbind still needs them to detach the
 * listeners. unbind runs after the constructor, only once, and clears the activity fields, the
 * listeners and the references.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.View.LoopViewPager;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    /**
     * Each of these fields keeps a view whose click listener was set here, so unbind can remove
     * it; they are set only by the constructor and nulled only by unbind.
     */
    public View viewIvBannerAdClose;
    public View viewRlyMoreapp;
    public View viewCslSettingPro;
    public View viewBanClick;
    public View viewClShowAdOverTips;
    public View viewRlyLAbout;
    public View viewIvSettingClose;
    public View viewRlyFeedback;
    public View viewRlyScore;
    public View viewRlyShare;
    public View viewRlySound;

    /**
     * Must run on the main thread, since it touches views. If a required id is absent from source,
     * or a view is not of the stated class, the lookup throws, and the quoted description names
     * the field or method in that error.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast for the activity field where
        // there is one, remembered in a field, then given its listener.
        View view;
        target.iv_banner_ad_tip = Utils.findRequiredViewAsType(source, R.id.iv_banner_ad_tip, "field 'iv_banner_ad_tip'", ImageView.class);
        // The description names both a field and a method because this view gets an activity field
        // as well as a click listener.
        view = Utils.findRequiredView(source, R.id.iv_banner_ad_close, "field 'iv_banner_ad_close' and method 'onViewClicked'");
        target.iv_banner_ad_close = Utils.castView(view, R.id.iv_banner_ad_close, "field 'iv_banner_ad_close'", ImageView.class);
        viewIvBannerAdClose = view;
        // Debounced so that a burst of taps arrives as one click; the clicked view is passed along
        // so onViewClicked can tell which control fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
        target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", RelativeLayout.class);
        viewRlyMoreapp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
        target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
        viewCslSettingPro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that need only a field and no click handling are found and cast in one step.
        target.sb_rect = Utils.findRequiredViewAsType(source, R.id.sb_rect, "field 'sb_rect'", FSwitchButton.class);
        target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
        target.vp_more_app = Utils.findRequiredViewAsType(source, R.id.vp_more_app, "field 'vp_more_app'", LoopViewPager.class);
        target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
        target.tv_sound_name = Utils.findRequiredViewAsType(source, R.id.tv_sound_name, "field 'tv_sound_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ban_click, "field 'ban_click' and method 'onViewClicked'");
        target.ban_click = Utils.castView(view, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
        viewBanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips' and method 'onViewClicked'");
        target.cl_show_ad_over_tips = Utils.castView(view, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        viewClShowAdOverTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // From here on, views are bound only for clicks; the activity has no field for them, so
        // this object's field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
        viewRlyLAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting_close, "method 'onViewClicked'");
        viewIvSettingClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
        viewRlyFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
        viewRlyScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
        viewRlyShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_sound, "method 'onViewClicked'");
        viewRlySound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second call hits the
        // null check and throws instead of clearing twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding on to the view tree after unbinding.
        target.iv_banner_ad_tip = null;
        target.iv_banner_ad_close = null;
        target.red_point = null;
        target.rly_moreapp = null;
        target.csl_setting_pro = null;
        target.sb_rect = null;
        target.sb_shock = null;
        target.vp_more_app = null;
        target.cl_more = null;
        target.tv_sound_name = null;
        target.ban_click = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.tv_tips = null;

        // Each listener is removed before its reference is dropped, so the view no longer calls
        // back into the activity.
        viewIvBannerAdClose.setOnClickListener(null);
        viewIvBannerAdClose = null;
        viewRlyMoreapp.setOnClickListener(null);
        viewRlyMoreapp = null;
        viewCslSettingPro.setOnClickListener(null);
        viewCslSettingPro = null;
        viewBanClick.setOnClickListener(null);
        viewBanClick = null;
        viewClShowAdOverTips.setOnClickListener(null);
        viewClShowAdOverTips = null;
        viewRlyLAbout.setOnClickListener(null);
        viewRlyLAbout = null;
        viewIvSettingClose.setOnClickListener(null);
        viewIvSettingClose = null;
        viewRlyFeedback.setOnClickListener(null);
        viewRlyFeedback = null;
        viewRlyScore.setOnClickListener(null);
        viewRlyScore = null;
        viewRlyShare.setOnClickListener(null);
        viewRlyShare = null;
        viewRlySound.setOnClickListener(null);
        viewRlySound = null;
    }
}
