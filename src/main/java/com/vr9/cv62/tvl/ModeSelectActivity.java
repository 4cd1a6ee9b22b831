/*
 * Lets the player choose a level in the current grade. It reads the "gameGrade" preference, loads
 * that grade's question bank and checkpoint rows through LitePal, and shows their summed stars. It
 * then splits the bank into pages of 30 in a ViewPager, with one dot per page below it. initView
 * must run first so the pages and dots exist before the page-change listener toggles dots by
 * index. currentPage is shared by that listener, which moves the enabled dot, and by
 * refreshStarCount, which rebuilds the adapter after result code 102 and returns to that page.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Checkpoint;
import com.vr9.cv62.tvl.bean.CheckpointExpert;
import com.vr9.cv62.tvl.bean.CheckpointHard;
import com.vr9.cv62.tvl.bean.CheckpointMedium;
import com.vr9.cv62.tvl.bean.QuestionBank;
import com.vr9.cv62.tvl.bean.QuestionBankExpert;
import com.vr9.cv62.tvl.bean.QuestionBankHard;
import com.vr9.cv62.tvl.bean.QuestionBankMedium;
import com.vr9.cv62.tvl.utils.LevelLoader;

import app.ui.levels.BasicPagerAdapter;
import app.ui.levels.ExpertPagerAdapter;
import app.ui.levels.HardPagerAdapter;
import app.ui.levels.MediumPagerAdapter;
import app.common.ActionTracker;
import app.common.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ModeSelectActivity extends BaseActivity {
    /**
     * Filled from activity_mode_select by ModeSelectActivity_ViewBinding; unbind sets all four
     * back to null.
     */
    @BindView(R.id.vp_mode_select)
    public ViewPager vp_mode_select;
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.tv_mode_title)
    public TextView tv_mode_title;
    @BindView(R.id.tv_mode_select_start_number)
    public TextView tv_mode_select_start_number;


    /**
     * initModeByGrade creates only the adapter of the selected grade; the other three stay null.
     */
    public BasicPagerAdapter basicAdapter;
    public HardPagerAdapter hardAdapter;
    public MediumPagerAdapter mediumAdapter;
    public ExpertPagerAdapter expertAdapter;
    /**
     * Pages per grade, filled once by the matching setup method and reused by refreshStarCount.
     * Each page is a subList view of the bank list below, so that list must not be structurally
     * changed while the pages are in use.
     */
    public List<List<QuestionBank>> basicPages = new ArrayList<>();
    public List<List<QuestionBankMedium>> mediumPages = new ArrayList<>();
    public List<List<QuestionBankHard>> hardPages = new ArrayList<>();
    public List<List<QuestionBankExpert>> expertPages = new ArrayList<>();
    /**
     * Rows read by initModeByGrade for the selected grade; only that grade's list is assigned.
     */
    public List<QuestionBank> questionBanks;
    public List<QuestionBankMedium> mediumBanks;
    public List<QuestionBankHard> hardBanks;
    public List<QuestionBankExpert> expertBanks;

    /**
     * Sum of getStar over every checkpoint row of the selected grade; e.g. rows with 3, 2 and 0
     * stars give 5, shown as "5/300".
     */
    public int starCount;

    /**
     * Values 1 to 4 of gameGrade (default 1) pick the basic, medium, hard or expert tables. Any
     * other value loads nothing, leaves the title and star text as they are, and sets no adapter.
     */
    public final void initModeByGrade() {
        starCount = 0;
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            questionBanks = LitePal.findAll(QuestionBank.class);
            List<Checkpoint> points = LitePal.findAll(Checkpoint.class);
            // An empty checkpoint table skips the loop, so the text reads "0/300".
            if (points.size() != 0 && points != null) {
                for (Checkpoint dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
            // Must come after the findAll above, because the setup method pages questionBanks.
            setupBasicMode();
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            mediumBanks = LitePal.findAll(QuestionBankMedium.class);
            List<CheckpointMedium> points = LitePal.findAll(CheckpointMedium.class);
            if (points.size() != 0 && points != null) {
                for (CheckpointMedium dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
            setupMediumMode();
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            hardBanks = LitePal.findAll(QuestionBankHard.class);
            List<CheckpointHard> points = LitePal.findAll(CheckpointHard.class);
            if (points.size() != 0 && points != null) {
                for (CheckpointHard dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
            setupHardMode();
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            expertBanks = LitePal.findAll(QuestionBankExpert.class);
            List<CheckpointExpert> points = LitePal.findAll(CheckpointExpert.class);
            if (points.size() != 0 && points != null) {
                for (CheckpointExpert dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
            setupExpertMode();
        }
    }

    public final void setupBasicMode() {
        tv_mode_title.setText("入门模式");
        // An empty bank adds no pages, so the adapter gets an empty list and the loop below adds
        // no dots.
        if (questionBanks.size() > 0) {
            // lastPageIndex is the last page's index, so a full last page is not followed by an
            // empty one. For 65 questions, lastPageIndex is 2 and the pages are [0,30), [30,60) and
            // [60,65); for 60 it is 1.
            int lastPageIndex = (questionBanks.size() - 1) / 30;
            Log.e("1912", "count: " + lastPageIndex);
            for (int i = 0; i < lastPageIndex + 1; i++) {
                // Only the last page's end is clamped to the size; every earlier page ends at (i +
                // 1) * 30.
                List<QuestionBank> targets = questionBanks.subList(i * 30, i == lastPageIndex ? questionBanks.size() : (i + 1) * 30);
                basicPages.add(targets);
            }
        }
        basicAdapter = new BasicPagerAdapter(basicPages, this);
        vp_mode_select.setAdapter(basicAdapter);
        // One dot per page, in page order, so a dot's child index equals its page index, which
        // onPageSelected relies on. Only dot 0 starts enabled, matching currentPage 0. Each later
        // dot gets a 30 px left gap, since LayoutParams margins are in pixels.
        for (int i = 0; i < basicPages.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }
    }

    /**
     * Same paging and dots as setupBasicMode, over mediumBanks, with the point_select_medium
     * drawable.
     */
    public final void setupMediumMode() {
        tv_mode_title.setText("中级模式");
        if (mediumBanks.size() > 0) {
            int lastPageIndex = (mediumBanks.size() - 1) / 30;
            Log.e("1912", "count: " + lastPageIndex);
            for (int i = 0; i < lastPageIndex + 1; i++) {
                List<QuestionBankMedium> targets = mediumBanks.subList(i * 30, i == lastPageIndex ? mediumBanks.size() : (i + 1) * 30);
                mediumPages.add(targets);
            }
        }
        mediumAdapter = new MediumPagerAdapter(mediumPages, this);
        vp_mode_select.setAdapter(mediumAdapter);
        for (int i = 0; i < mediumPages.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_select_medium);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }
    }

    /**
     * Same paging and dots as setupBasicMode, over hardBanks, with the point_select_hard drawable.
     */
    public final void setupHardMode() {
        tv_mode_title.setText("困难模式");
        if (hardBanks.size() > 0) {
            int lastPageIndex = (hardBanks.size() - 1) / 30;
            Log.e("1912", "count: " + lastPageIndex);
            for (int i = 0; i < lastPageIndex + 1; i++) {
                List<QuestionBankHard> targets = hardBanks.subList(i * 30, i == lastPageIndex ? hardBanks.size() : (i + 1) * 30);
                hardPages.add(targets);
            }
        }
        hardAdapter = new HardPagerAdapter(hardPages, this);
        vp_mode_select.setAdapter(hardAdapter);
        for (int i = 0; i < hardPages.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_select_hard);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }
    }

    /**
     * Same paging and dots as setupBasicMode, over expertBanks, with the point_select_expert
     * drawable.
     */
    public final void setupExpertMode() {
        tv_mode_title.setText("大师模式");
        if (expertBanks.size() > 0) {
            int lastPageIndex = (expertBanks.size() - 1) / 30;
            Log.e("1912", "count: " + lastPageIndex);
            for (int i = 0; i < lastPageIndex + 1; i++) {
                List<QuestionBankExpert> targets = expertBanks.subList(i * 30, i == lastPageIndex ? expertBanks.size() : (i + 1) * 30);
                expertPages.add(targets);
            }
        }
        expertAdapter = new ExpertPagerAdapter(expertPages, this);
        vp_mode_select.setAdapter(expertAdapter);
        for (int i = 0; i < expertPages.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_select_expert);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }
    }

    /**
     * Holds the pager, dot group, title, star text and return-home image that the binding class
     * looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_mode_select;
    }

    /**
     * LevelLoader.loadIfEmpty runs before initModeByGrade reads the bank tables. The listener is
     * added only after the dots exist.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        LevelLoader.loadIfEmpty(this);
        initModeByGrade();
        vp_mode_select.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is disabled through currentPage before currentPage is overwritten.
                // Both child lookups assume one dot per page.
                ll_point_group.getChildAt(currentPage).setEnabled(false);
                ll_point_group.getChildAt(position).setEnabled(true);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Re-reads the selected grade's checkpoints and sets a new adapter over the existing page
     * lists, which are not split again; setAdapter makes the pager create its page views anew.
     * starCount is zeroed before summing so that repeated calls do not add up.
     */
    public final void refreshStarCount() {
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            List<Checkpoint> points = LitePal.findAll(Checkpoint.class);
            basicAdapter = new BasicPagerAdapter(basicPages, this);
            vp_mode_select.setAdapter(basicAdapter);
            starCount = 0;
            if (points.size() != 0 && points != null) {
                for (Checkpoint dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            List<CheckpointMedium> points = LitePal.findAll(CheckpointMedium.class);
            mediumAdapter = new MediumPagerAdapter(mediumPages, this);
            vp_mode_select.setAdapter(mediumAdapter);
            starCount = 0;
            if (points.size() != 0 && points != null) {
                for (CheckpointMedium dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            List<CheckpointHard> points = LitePal.findAll(CheckpointHard.class);
            hardAdapter = new HardPagerAdapter(hardPages, this);
            vp_mode_select.setAdapter(hardAdapter);
            starCount = 0;
            if (points.size() != 0 && points != null) {
                for (CheckpointHard dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            List<CheckpointExpert> points = LitePal.findAll(CheckpointExpert.class);
            expertAdapter = new ExpertPagerAdapter(expertPages, this);
            vp_mode_select.setAdapter(expertAdapter);
            starCount = 0;
            if (points.size() != 0 && points != null) {
                for (CheckpointExpert dot : points) {
                    starCount = starCount + dot.getStar();
                }
            }
            tv_mode_select_start_number.setText(starCount + "/300");
        }
        // A new adapter puts the pager back on page 0; return to the page shown, which its dot marks.
        vp_mode_select.setCurrentItem(currentPage, false);
    }

    /**
     * Result 101 also closes this screen, and 102 refreshes the stars and pages. Any other code,
     * including a cancelled result, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            finish();
        } else if (resultCode == 102) {
            refreshStarCount();
        }
    }

    @OnClick(R.id.iv_mode_select_return_home)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mode_select_return_home:
                ActionTracker.playClickSound();
                // The click sound plays before this check, so a tap within 500 ms of the last
                // accepted one still makes a sound but is ignored. lastClickTime only moves on an
                // accepted tap.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                finish();
        }
    }

    /**
     * Time in ms of the last accepted return tap; the starting 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    /**
     * Index of the page whose dot is enabled. onPageSelected keeps it current, and
     * refreshStarCount uses it to restore the page.
     */
    public int currentPage = 0;
}
