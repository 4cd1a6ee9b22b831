/*
 * Robolectric tests of one sudoku level screen, opened with a grade preference and a level id
 * extra after setUp has filled the banks. Helpers tap cells and number keys the way a user does,
 * then read the board's grid, its note cells, the error count, the timer, dialogs and the stored
 * checkpoint rows. Delayed work, such as clearing a wrong digit after a second, the five-second ad
 * countdown and the clock, is advanced with idle. Each test reopens the level through open, which
 * also refreshes the puzzle and solution strings that solve relies on.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.bean.Checkpoint;
import com.vr9.cv62.tvl.bean.CheckpointExpert;
import com.vr9.cv62.tvl.bean.CheckpointMedium;
import com.vr9.cv62.tvl.View.SmallCell;
import com.vr9.cv62.tvl.utils.LevelLoader;

import app.common.ActionTracker;
import app.common.PreferenceStore;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** One level played as a level cell opens it (grade in "gameGrade", level id in extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class PointDetailActivityTest {
    /**
     * Controller for the open screen; tests use it to step the lifecycle (pause, stop, restart,
     * destroy).
     */
    private ActivityController<PointDetailActivity> c;
    private PointDetailActivity a;
    /**
     * The open level's 81-character puzzle, with '0' for blanks, and its solution; both are reset
     * by open.
     */
    private String puzzle;
    private String solution;

    @Before
    public void setUp() {
        // Gives every media data source a 100 ms length and no preparation delay, so the screen's
        // sound players can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LevelLoader.loadIfEmpty(RuntimeEnvironment.getApplication());
    }

    private void open(int grade, int id) {
        Application app = RuntimeEnvironment.getApplication();
        // The grade must be stored before the build, since the screen reads it while it is
        // created.
        PreferenceStore.putInt("gameGrade", grade);
        Intent intent = new Intent(app, PointDetailActivity.class).putExtra("id", id);
        c = Robolectric.buildActivity(PointDetailActivity.class, intent).setup();
        a = c.get();
        puzzle = ActionTracker.trimOuterChars(a.levelTitle);
        solution = ActionTracker.trimOuterChars(a.answer);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A tap more than 500 ms after the last one, as a user makes it. */
    private void tap(View v) {
        // Refuses to tap a hidden or disabled view, so a test cannot pass by pressing keys a user
        // could not reach.
        assertTrue(v.isShown() && v.isEnabled());
        // Zeroing lastClickTime puts the previous click far in the past, so the screen treats this
        // one as coming more than 500 ms later.
        a.lastClickTime = 0;
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView cell(int row, int column) {
        // The grid is indexed row first, then column.
        return a.board.textGrid.get(row).get(column);
    }

    private void enter(int row, int column, char digit) {
        tap(cell(row, column));
        // Keys are indexed by digit minus one, so '6' presses numberViews.get(5).
        tap(a.numberViews.get(digit - '1'));
    }

    private TextView note(int row, int column, int digit) {
        // Note cells are stored flat at row * 9 + column, each a 3 × 3 block. Digit d sits in
        // block row (d - 1) / 3, column (d - 1) % 3, so digit 5 is at (1, 1).
        return a.board.smallCells.get(row * 9 + column).getTextArrays().get((digit - 1) / 3).get((digit - 1) % 3);
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing.
        assertTrue(d.isShowing());
        return d;
    }

    private void tapInDialog(int id) {
        tap(dialog().findViewById(id));
    }

    private void tapIn(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    /**
     * The wrong 2 stays on screen for one second next to the row message and counts one error. It
     * is then cleared and the message hides, but the count stays at 1. The right digit stays and
     * adds no error.
     */
    @Test
    public void rightDigitStaysAndWrongDigitIsShownCountedAndTakenBack() {
        open(1, 1);
        assertEquals("入门-1关", a.tv_detail_title.getText().toString());
        assertEquals("4", cell(0, 0).getText().toString());
        // (1, 8) holds 1; row 1 already has a 2
        enter(1, 8, '2');
        assertEquals("2", cell(1, 8).getText().toString());
        assertEquals(View.VISIBLE, a.tv_point_remind.getVisibility());
        assertEquals("本行已有该数字", a.tv_point_remind.getText().toString());
        assertEquals("1/3", a.tv_detail_error_number.getText().toString());
        idle(1);
        assertEquals(View.GONE, a.tv_point_remind.getVisibility());
        assertEquals("", cell(1, 8).getText().toString());
        assertEquals(1, a.board.errorCount);

        enter(1, 8, '1');
        idle(1);
        assertEquals("1", cell(1, 8).getText().toString());
        assertEquals("1/3", a.tv_detail_error_number.getText().toString());
    }

    @Test
    public void conflictIsNamedByColumnBoxOrNone() {
        open(1, 1);
        // (1, 8): column 8 has a 4, its box a 7, and a 6 clashes with nothing but is wrong
        String[][] cases = {{"4", "本列已有该数字"}, {"7", "本宫已有该数字"}, {"6", "请重新推算该结果"}};
        for (String[] c : cases) {
            enter(1, 8, c[0].charAt(0));
            assertEquals(c[1], a.tv_point_remind.getText().toString());
            idle(1);
        }
        assertEquals("3/3", a.tv_detail_error_number.getText().toString());
    }

    @Test
    public void notesToggleInAnEmptyCellAndDimTheirKeys() {
        open(1, 1);
        tap(a.tv_point_sign);
        assertEquals(View.VISIBLE, a.tv_point_sign_on.getVisibility());
        assertEquals(View.GONE, a.tv_point_sign.getVisibility());
        tap(cell(0, 1));
        tap(a.tv_number_three);
        tap(a.tv_number_five);
        assertEquals(View.VISIBLE, note(0, 1, 3).getVisibility());
        assertEquals(View.VISIBLE, note(0, 1, 5).getVisibility());
        assertEquals("", cell(0, 1).getText().toString());
        int dim = ContextCompat.getColor(a, R.color.text_dim);
        assertEquals(dim, a.tv_number_three.getCurrentTextColor());
        assertEquals(dim, a.tv_number_five.getCurrentTextColor());
        assertEquals(Color.WHITE, a.tv_number_one.getCurrentTextColor());

        tap(a.tv_number_three);
        assertEquals(View.INVISIBLE, note(0, 1, 3).getVisibility());
        assertEquals(Color.WHITE, a.tv_number_three.getCurrentTextColor());

        tap(a.tv_point_sign_on);
        assertEquals(View.VISIBLE, a.tv_point_sign.getVisibility());
        assertFalse(PreferenceStore.getBoolean("tv_point_sign", true));

        // a note cell made as a layout makes it has its nine digits too
        assertEquals(3, new SmallCell(a, null).getTextArrays().get(2).size());
    }

    @Test
    public void eraseClearsTheCellsNotes() {
        open(1, 1);
        tap(a.tv_point_sign);
        tap(cell(0, 1));
        tap(a.tv_number_three);
        tap(a.tv_number_five);
        tap(a.findViewById(R.id.tv_point_wipe));
        assertEquals(View.INVISIBLE, note(0, 1, 3).getVisibility());
        assertEquals(View.INVISIBLE, note(0, 1, 5).getVisibility());
        assertEquals(Color.WHITE, a.tv_number_three.getCurrentTextColor());
    }

    @Test
    public void undoTakesBackTheLastEntryOrNote() {
        open(1, 1);
        View undo = undoKey();
        enter(0, 1, '6');
        assertEquals("6", cell(0, 1).getText().toString());
        tap(undo);
        assertEquals("", cell(0, 1).getText().toString());

        tap(a.tv_point_sign);
        tap(cell(0, 4));
        tap(a.tv_number_two);
        assertEquals(View.VISIBLE, note(0, 4, 2).getVisibility());
        tap(undo);
        assertEquals(View.INVISIBLE, note(0, 4, 2).getVisibility());

        // undoing a hidden note shows it again
        tap(a.tv_number_two);
        tap(a.tv_number_two);
        tap(undo);
        assertEquals(View.VISIBLE, note(0, 4, 2).getVisibility());

        // a number put in while notes are on belongs to the note cell, not to (0, 1) chosen before
        a.board.inputNumber("1");
        assertEquals("1", cell(0, 4).getText().toString());
        assertEquals(View.INVISIBLE, note(0, 4, 2).getVisibility());
        tap(undo);
        assertEquals("", cell(0, 4).getText().toString());
    }

    /** The key whose android:onClick is onClick_Cancel (it has no id): first of the row holding erase. */
    private View undoKey() {
        TextView undo = (TextView) ((ViewGroup) a.findViewById(R.id.tv_point_wipe).getParent()).getChildAt(0);
        // Checks the label so a change in the row's order fails here instead of undoing the wrong
        // thing.
        assertEquals("撤销", undo.getText().toString());
        return undo;
    }

    @Test
    public void twoFreeHintsThenTheAdCountdownRetriesOnceAndGrants() {
        open(1, 1);
        tap(a.tv_point_reminder_two); // no cell chosen yet: nothing is spent
        assertEquals(0, PreferenceStore.getInt("remindNumber", 0));
        tap(cell(0, 1));
        tap(a.tv_point_reminder_two);
        assertEquals("6", cell(0, 1).getText().toString());
        assertEquals(View.VISIBLE, a.tv_point_reminder.getVisibility());
        tap(cell(0, 4));
        tap(a.tv_point_reminder);
        assertEquals("1", cell(0, 4).getText().toString());
        assertEquals(View.VISIBLE, a.tv_point_reminder_ad.getVisibility());

        tap(cell(0, 5));
        tap(a.tv_point_reminder_ad);
        assertTrue(a.loadingDialog.isShowing());
        idle(5);
        assertFalse(a.loadingDialog.isShowing());
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("", cell(0, 5).getText().toString());
        tap(a.tv_point_reminder_ad);
        idle(5);
        assertEquals("8", cell(0, 5).getText().toString());
        assertEquals("0/3", a.tv_detail_error_number.getText().toString());
    }

    @Test
    public void pauseDialogStopsTheClockAndOffersItsButtons() {
        open(1, 1);
        idle(3);
        tap(a.findViewById(R.id.iv_pause));
        String shown = a.tv_timer.getText().toString();
        idle(3);
        assertEquals(shown, a.tv_timer.getText().toString());
        tapInDialog(R.id.csl_pause_continue);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(2);
        assertEquals(ActionTracker.formatDuration(a.savedElapsedSeconds + 2), a.tv_timer.getText().toString());

        enter(0, 1, '6');
        enter(1, 8, '2');
        // Lets the wrong digit's one-second clear-up run before restarting.
        idle(1);
        tap(a.tv_point_sign);
        tap(a.findViewById(R.id.iv_pause));
        tapInDialog(R.id.csl_restart);
        assertEquals("", cell(0, 1).getText().toString());
        assertEquals(0, a.board.errorCount);
        assertEquals("0/3", a.tv_detail_error_number.getText().toString());
        assertEquals("00:00", a.tv_timer.getText().toString());
        assertEquals(View.VISIBLE, a.tv_point_sign.getVisibility());
        assertEquals(View.GONE, a.tv_point_sign_on.getVisibility());

        tap(a.findViewById(R.id.iv_pause));
        tapInDialog(R.id.tv_dialog_pause_setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());

        tap(a.findViewById(R.id.iv_pause));
        tapInDialog(R.id.tv_dialog_pause_return_home);
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Tears down the finished screen before a new one is opened, so its clock is gone; the new
        // screen starts from 00:00 and shows 00:02 two seconds later.
        c.pause().stop().destroy();

        open(1, 1);
        idle(2);
        assertEquals("00:02", a.tv_timer.getText().toString());
        tap(a.findViewById(R.id.iv_pause));
        tapInDialog(R.id.tv_dialog_pause_select_point);
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    private void solve() {
        for (int i = 0; i < 81; i++) {
            if (puzzle.charAt(i) == '0') {
                // A flat index maps to row i / 9 and column i % 9, so i = 17 is cell (1, 8).
                enter(i / 9, i % 9, solution.charAt(i));
            }
        }
    }

    @Test
    public void fillingTheGridWinsStoresStarsInTheGradesTableAndGoesOn() {
        open(2, 1);
        solve();
        tapInDialog(R.id.dialog_next);
        List<CheckpointMedium> won = LitePal.findAll(CheckpointMedium.class);
        assertEquals(1, won.size());
        assertEquals(1, won.get(0).getNumber());
        assertEquals(3, won.get(0).getStar());
        assertEquals(0, LitePal.count(Checkpoint.class));

        assertEquals(2, a.levelId);
        assertEquals("中级-2关", a.tv_detail_title.getText().toString());
        String next = ActionTracker.trimOuterChars(a.levelTitle);
        for (int i = 0; i < 81; i++) {
            assertEquals(next.charAt(i) == '0' ? "" : next.substring(i, i + 1), cell(i / 9, i % 9).getText().toString());
        }
        assertEquals("0/3", a.tv_detail_error_number.getText().toString());
    }

    @Test
    public void starsFollowErrorsByGrade() {
        open(1, 1);
        // Each row is {grade, errors, expected stars}; the error count is read from the "error"
        // preference, and showSuccessDialog is called directly without solving.
        int[][] cases = {{1, 5, 3}, {2, 6, 2}, {3, 3, 3}, {4, 4, 2}, {4, 7, 1}, {4, 0, 3}};
        for (int[] c : cases) {
            PreferenceStore.putInt("gameGrade", c[0]);
            PreferenceStore.putInt("error", c[1]);
            a.showSuccessDialog();
            assertEquals("grade " + c[0] + ", " + c[1] + " errors", c[2], a.starCount);
        }
        // the first win of a level is stored; a poorer one keeps it, a better one raises it
        List<CheckpointExpert> expert = LitePal.findAll(CheckpointExpert.class);
        assertEquals(1, expert.size());
        assertEquals(3, expert.get(0).getStar());
    }

    /** Four wrong digits in level 1 of 入门, which loses it. */
    private void loseLevelOne() {
        open(1, 1);
        // Level 1 of 入门 has 1 at (1, 8), and the conflict test shows that 2, 4, 7 and 6 are all
        // wrong there. The fourth goes past the three allowed, and idling after each lets that
        // digit clear first.
        for (char wrong : new char[]{'2', '4', '7', '6'}) {
            enter(1, 8, wrong);
            idle(1);
        }
    }

    @Test
    public void fourthWrongDigitLosesAndTheAdCountdownContinues() {
        // Losing shows 4/3 and pauses the screen. The first ad attempt fails with a toast and
        // keeps the lost dialog. The second closes it, unpauses, resets errors and clears the
        // cell, so the next wrong digit counts as 1 and does not lose again.
        loseLevelOne();
        assertEquals("4/3", a.tv_detail_error_number.getText().toString());
        assertTrue(a.paused);
        Dialog lost = dialog();
        tapIn(lost, R.id.csl_dialog_error_continue);
        idle(5);
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(lost.isShowing());
        tapIn(lost, R.id.csl_dialog_error_continue);
        idle(5);
        assertFalse(lost.isShowing());
        assertFalse(a.paused);
        assertEquals(0, a.board.errorCount);
        assertEquals("", cell(1, 8).getText().toString());

        enter(1, 8, '2');
        idle(1);
        assertEquals(1, a.board.errorCount);
        assertFalse(lost.isShowing());
    }

    @Test
    public void settingsFromTheLostDialogKeepTheClockStoppedAndRestartCountsOnce() {
        // Two trips to settings and back, each followed by three seconds, must leave the timer as
        // it was. After restart, two seconds must show 00:02, so only one clock is counting.
        loseLevelOne();
        String shown = a.tv_timer.getText().toString();
        tapIn(dialog(), R.id.tv_dialog_error_setting);
        for (int i = 0; i < 2; i++) {
            c.pause().stop().restart().start().resume();
            idle(3);
        }
        assertEquals(shown, a.tv_timer.getText().toString());
        tapIn(dialog(), R.id.tv_dialog_error_restart);
        idle(2);
        assertEquals("00:02", a.tv_timer.getText().toString());
    }

    @Test
    public void soundPlayersAreReleasedOnRestartAndWhenTheScreenCloses() {
        open(1, 1);
        MediaPlayer first = a.clickSound;
        tap(a.findViewById(R.id.iv_pause));
        tapInDialog(R.id.csl_restart);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = a.clickSound;
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(second).getState());
        MediaPlayer board = a.board.clickPlayer;
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(board).getState());
    }

    @Test
    public void leavingWithinASecondOfAWrongDigitDropsItsCleanUp() {
        open(1, 1);
        enter(1, 8, '2');
        c.pause().stop().destroy();
        idle(1);
    }
}
