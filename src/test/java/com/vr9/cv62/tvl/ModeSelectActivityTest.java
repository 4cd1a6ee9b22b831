/*
 * Robolectric tests of the level selection screen. The screen reads its grade from "gameGrade" and
 * shows that grade's bank of puzzles, thirty levels to a page in a ViewPager with one dot per
 * page. Banks and per-grade checkpoint tables are kept with LitePal; a checkpoint row's stars
 * appear on its cell and in the "n/300" total. Tests save rows before opening, then read page
 * count, dots, cells and stored counts; one also checks refresh after a level returns result 102.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.Checkpoint;
import com.vr9.cv62.tvl.bean.CheckpointExpert;
import com.vr9.cv62.tvl.bean.CheckpointHard;
import com.vr9.cv62.tvl.bean.CheckpointMedium;
import com.vr9.cv62.tvl.bean.QuestionBank;
import com.vr9.cv62.tvl.bean.QuestionBankExpert;
import com.vr9.cv62.tvl.bean.QuestionBankHard;
import com.vr9.cv62.tvl.bean.QuestionBankMedium;

import app.common.ActionTracker;
import app.common.PreferenceStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeSelectActivityTest {

    private ModeSelectActivity open(int grade) {
        // The grade must be stored before building, since the screen reads it while it is created.
        PreferenceStore.putInt("gameGrade", grade);
        ModeSelectActivity activity = Robolectric.buildActivity(ModeSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The four checkpoint classes are handled by separate casts; any object that is not one of the
     * first three is cast to CheckpointExpert. save() writes the row so a screen opened afterwards
     * reads it.
     */
    private static LitePalSupport star(LitePalSupport point, int number, int star) {
        if (point instanceof Checkpoint) {
            ((Checkpoint) point).setNumber(number);
            ((Checkpoint) point).setStar(star);
        } else if (point instanceof CheckpointMedium) {
            ((CheckpointMedium) point).setNumber(number);
            ((CheckpointMedium) point).setStar(star);
        } else if (point instanceof CheckpointHard) {
            ((CheckpointHard) point).setNumber(number);
            ((CheckpointHard) point).setStar(star);
        } else {
            ((CheckpointExpert) point).setNumber(number);
            ((CheckpointExpert) point).setStar(star);
        }
        point.save();
        return point;
    }

    /** The cell of the level at this index of the page shown. */
    private static View cell(ModeSelectActivity activity, int index) {
        // ViewPager children are not in page order and include neighbouring pages. The page on
        // screen is the child whose left edge equals the pager's scrollX, with the first child as
        // the fallback.
        View page = activity.vp_mode_select.getChildAt(0);
        for (int i = 0; i < activity.vp_mode_select.getChildCount(); i++) {
            View child = activity.vp_mode_select.getChildAt(i);
            if (child.getLeft() == activity.vp_mode_select.getScrollX()) {
                page = child;
            }
        }
        RecyclerView grid = page.findViewById(R.id.rc_item);
        // The index is a position within the page, not a level number. On page 3, index 9 is level
        // 3 × 30 + 9 + 1 = 100. The holder exists only for a cell that has been laid out.
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * For each grade, level 7 is saved with grade % 3 + 1 stars, which is 2, 3, 1 and 2 for grades
     * 1 to 4. Each grade's table holds only that row, so the total equals it over 300, the most
     * stars 100 levels can hold. 100 levels in pages of 30 make 4 pages (30, 30, 30, 10), and page
     * 3, index 9 is level 100.
     */
    @Test
    public void eachGradeShowsItsHundredLevelsInPagesOfThirtyAndItsStars() {
        String[] titles = {"入门模式", "中级模式", "困难模式", "大师模式"};
        LitePalSupport[] points = {new Checkpoint(), new CheckpointMedium(), new CheckpointHard(), new CheckpointExpert()};
        for (int grade = 1; grade <= 4; grade++) {
            star(points[grade - 1], 7, grade % 3 + 1);
            ModeSelectActivity activity = open(grade);
            assertEquals(titles[grade - 1], activity.tv_mode_title.getText().toString());
            assertEquals((grade % 3 + 1) + "/300", activity.tv_mode_select_start_number.getText().toString());
            assertEquals(4, activity.vp_mode_select.getAdapter().getCount());
            assertEquals(4, activity.ll_point_group.getChildCount());
            assertEquals("1", ((TextView) cell(activity, 0).findViewById(R.id.tv_item_checkpoint)).getText().toString());
            // Jumping to the last page without animation must move the enabled dot from 0 to 3.
            activity.vp_mode_select.setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.ll_point_group.getChildAt(3).isEnabled());
            assertTrue(!activity.ll_point_group.getChildAt(0).isEnabled());
            assertEquals("100", ((TextView) cell(activity, 9).findViewById(R.id.tv_item_checkpoint)).getText().toString());
        }
        // Loaded once: reopening adds nothing.
        open(1);
        Class<?>[] banks = {QuestionBank.class, QuestionBankMedium.class, QuestionBankHard.class, QuestionBankExpert.class};
        for (Class<?> bank : banks) {
            assertEquals(100, LitePal.count(bank));
        }
        // Fewer givens the harder the grade; every puzzle agrees with its solution.
        List<QuestionBank> basic = LitePal.findAll(QuestionBank.class);
        List<QuestionBankExpert> expert = LitePal.findAll(QuestionBankExpert.class);
        // Trimming the outer characters leaves the grid, which must be 81 characters long, one per
        // cell.
        String puzzle = ActionTracker.trimOuterChars(basic.get(0).getTitle());
        String solution = ActionTracker.trimOuterChars(basic.get(0).getContent());
        assertEquals(81, puzzle.length());
        for (int i = 0; i < 81; i++) {
            // '0' marks a blank; every other character must equal the solution's character at the
            // same index.
            assertTrue(puzzle.charAt(i) == '0' || puzzle.charAt(i) == solution.charAt(i));
        }
        // The first expert puzzle must have more than ten fewer givens than the first basic one.
        assertTrue(givens(basic.get(0).getTitle()) > givens(expert.get(0).getTitle()) + 10);
    }

    private static int givens(String title) {
        // Deleting every character except '0' leaves only the blanks, and 81 minus their count
        // gives the givens; 30 zeros give 51 givens.
        return 81 - ActionTracker.trimOuterChars(title).replaceAll("[^0]", "").length();
    }

    @Test
    public void aBankOfExactlyThirtyMakesOnePageAndOneDot() {
        for (int i = 0; i < 30; i++) {
            QuestionBankHard level = new QuestionBankHard();
            level.setTitle("[0]");
            level.setContent("[1]");
            level.save();
        }
        ModeSelectActivity activity = open(3);
        assertEquals(1, activity.vp_mode_select.getAdapter().getCount());
        assertEquals(1, activity.ll_point_group.getChildCount());
    }

    @Test
    public void storedStarShowsOnItsCell() {
        star(new CheckpointExpert(), 2, 2);
        ModeSelectActivity activity = open(4);
        View played = cell(activity, 1);
        assertEquals(View.GONE, played.findViewById(R.id.csl_default).getVisibility());
        assertEquals(View.VISIBLE, played.findViewById(R.id.csl_play_always).getVisibility());
        assertEquals("2", ((TextView) played.findViewById(R.id.tv_item_checkpoint_write)).getText().toString());
        assertEquals(View.VISIBLE, played.findViewById(R.id.iv_star_two).getVisibility());
        assertEquals(View.GONE, played.findViewById(R.id.iv_star_three).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 0).findViewById(R.id.csl_default).getVisibility());
    }

    @Test
    public void levelReturningResult102RefreshesTotalAndCells() {
        ModeSelectActivity activity = open(1);
        activity.vp_mode_select.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        cell(activity, 0).findViewById(R.id.csl_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(31, started.getIntExtra("id", 0));

        star(new Checkpoint(), 31, 3);
        shadowOf(activity).receiveResult(started, 102, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/300", activity.tv_mode_select_start_number.getText().toString());
        assertEquals(1, activity.vp_mode_select.getCurrentItem());
        assertTrue(activity.ll_point_group.getChildAt(1).isEnabled());
        View played = cell(activity, 0);
        assertEquals(View.VISIBLE, played.findViewById(R.id.csl_play_always).getVisibility());
        assertEquals(View.VISIBLE, played.findViewById(R.id.iv_star_three).getVisibility());
    }
}
