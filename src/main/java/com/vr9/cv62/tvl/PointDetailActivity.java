/*
 * Runs one sudoku level: initView loads the question list for the "gameGrade" preference through
 * LitePal, and setupLevel finds the entry whose id is levelId, gives its content to the Board as
 * the answer and its title as the puzzle, and registers the Board callbacks. Digit and function
 * buttons forward to the Board, as entries or as notes depending on the "tv_point_sign"
 * preference. A Handler runnable advances the clock each second; the pause, win and loss dialogs
 * stop it, keeping the time in savedElapsedSeconds, and their resume actions post it again. Most
 * flags live in PreferenceStore, so every handler rereads them. A win stores a star count, derived
 * from the error count, in the grade's checkpoint table.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.vr9.cv62.tvl.utils.Board;

import feature.puzzle.app.core.dialog.LoadingDialog;
import feature.puzzle.app.core.dialog.LoadingDialogs;
import app.common.ActionTracker;
import app.common.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

// 数独详情答题页面
public class PointDetailActivity extends BaseActivity {

    /**
     * Receives input forwarded from the digit and function buttons and reports back through the
     * listeners registered in setupLevel; its own three sound players are released in onDestroy.
     */
    @BindView(R.id.board)
    public Board board;
    @BindView(R.id.tv_detail_title)
    public TextView tv_detail_title;
    /**
     * Note-mode switch: tv_point_sign is the off state and tv_point_sign_on the on state, and each
     * place in this class that writes the "tv_point_sign" preference shows one of the two and
     * hides the other to match it.
     */
    @BindView(R.id.tv_point_sign)
    public TextView tv_point_sign;
    @BindView(R.id.tv_point_sign_on)
    public TextView tv_point_sign_on;
    /**
     * Three hint buttons share one click case: setupLevel shows only tv_point_reminder_two, the
     * first hint press of a level swaps it for tv_point_reminder, and each later press shows
     * tv_point_reminder_ad instead.
     */
    @BindView(R.id.tv_point_reminder)
    public TextView tv_point_reminder;
    @BindView(R.id.tv_point_reminder_two)
    public TextView tv_point_reminder_two;
    @BindView(R.id.tv_point_reminder_ad)
    public TextView tv_point_reminder_ad;
    /**
     * Shows the conflict message chosen in the error listener; a delayed runnable hides it again
     * one second later.
     */
    @BindView(R.id.tv_point_remind)
    public TextView tv_point_remind;
    /**
     * Rewritten from elapsedSeconds by ActionTracker.formatDuration on each tick; setupLevel
     * resets it to "00:00".
     */
    @BindView(R.id.tv_timer)
    public TextView tv_timer;
    /**
     * Shows the "error" preference count out of 3 and is rewritten after every error the Board
     * reports.
     */
    @BindView(R.id.tv_detail_error_number)
    public TextView tv_detail_error_number;
    @BindView(R.id.rl_test)
    public RelativeLayout rl_test;

    /**
     * Set only by showErrorDialog, so that the ad countdown's onFinish can close the loss dialog
     * after its continue option succeeds.
     */
    public AnyLayer dialogLayer;                           //弹窗

    /**
     * Shown while the four-second ad countdown runs and hidden in its onFinish.
     */
    public LoadingDialog loadingDialog;                    //进度条弹窗
    /**
     * The nine digit buttons; initNumberViews stores them in numberViews in this order, so index 0
     * is the "1" button and index 8 the "9" button.
     */
    @BindView(R.id.tv_number_one)
    public TextView tv_number_one;
    @BindView(R.id.tv_number_two)
    public TextView tv_number_two;
    @BindView(R.id.tv_number_three)
    public TextView tv_number_three;
    @BindView(R.id.tv_number_four)
    public TextView tv_number_four;
    @BindView(R.id.tv_number_five)
    public TextView tv_number_five;
    @BindView(R.id.tv_number_six)
    public TextView tv_number_six;
    @BindView(R.id.tv_number_seven)
    public TextView tv_number_seven;
    @BindView(R.id.tv_number_eight)
    public TextView tv_number_eight;
    @BindView(R.id.tv_number_nine)
    public TextView tv_number_nine;

    /**
     * Set in showSuccessDialog from the error count: grades 1 and 2 give 2 or 3, grades 3 and 4
     * give 1 to 3, and any other grade leaves the previous value, 0 at first.
     */
    public int starCount = 0;               //星级
    /**
     * Snapshot taken whenever the clock stops (pause dialog, win, loss, onPause); each resume path
     * copies it back into elapsedSeconds before posting timerTask.
     */
    public int savedElapsedSeconds;// 保存当暂停时的已用秒数
    /**
     * Read by timerTask: once true, the running tick does nothing and the chain ends, so stopping
     * the clock takes this flag plus removeCallbacks for the tick already queued.
     */
    public boolean paused = false;
    public int elapsedSeconds;             // 已用秒数
    /**
     * Written by saveStarRecord and read right after it in showSuccessDialog; false means no
     * checkpoint row for levelId was found, so a new one is inserted.
     */
    public boolean hasRecord;              //判断是否存在该数独的星级记录
    public CountDownTimer adCountdown;     //广告倒计时
    /**
     * Starts at 0, so the first countdown to finish only shows the retry toast and sets it to 1;
     * the next one grants the reward and sets it back to 0. Example: the third hint press of a
     * level ends in the toast, the fourth fills the answer.
     */
    public int loadState = 0;              // 为1时倒计时结束后放行，否则提示重试

    /**
     * Full answer string of the current level, set by loadAnswer and refreshBoardAnswer; when no
     * entry matches levelId it keeps whatever it held before, null on the first load.
     */
    public String answer;
    public String levelTitle;         // 数独题题目
    /**
     * Read from the "id" intent extra, 0 when absent; the next-level action adds 1 and stops at
     * 100.
     */
    public int levelId;               // 数独题id（每题id有唯一性）

    /**
     * Only the list for the grade read in initView is loaded; the other three stay null, and each
     * lookup branches on the same preference to reach the loaded one.
     */
    public List<QuestionBank> easyQuestions;                //入门-题库
    public List<QuestionBankMedium> mediumQuestions;        //中级-题库
    public List<QuestionBankHard> hardQuestions;            //困难-题库
    public List<QuestionBankExpert> expertQuestions;        //大师-题库

    /**
     * Strings taken from board.getNoteIndexes; refreshNumberStates parses each as an int position
     * in numberViews and greys that button.
     */
    public List<String> noteIndexes = new ArrayList<>();            // 需置灰的数字下标
    /**
     * Rebuilt by initNumberViews on every setupLevel call; its order must match the digit order,
     * since note indexes are positions in it.
     */
    public List<TextView> numberViews;                             //将所有textView装入list

    /**
     * Built on the thread that creates the activity, the UI thread, so timerTask and the
     * error-hide runnable run there; onDestroy clears everything queued on it.
     */
    public Handler handler = new Handler();
    /**
     * One timestamp shared by every button and dialog action, so the 500 ms debounce also ignores
     * a different button pressed within that window.
     */
    public long lastClickTime = 0;    // 记录上一次点击的时间

    /**
     * All six players are created fresh by setupLevel and released by releaseSounds; they are null
     * until the first setupLevel call.
     */
    public MediaPlayer enterSound;             //打开答题页面音效
    public MediaPlayer clickSound;             //点击音效
    public MediaPlayer fillSuccessSound;       //填入正确时音效
    public MediaPlayer fillFailedSound;        //填入错误时音效
    public MediaPlayer levelFailedSound;       //挑战失败时音效
    public MediaPlayer levelVictorySound;      //挑战胜利时音效


    @Override
    public int getLayout() {
        return R.layout.activity_point_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);           // 禁用滑动

        // Both per-level counters are zeroed before anything else reads them; setupLevel zeroes
        // them again for restarts and next levels.
        PreferenceStore.putInt("remindNumber", 0);
        loadingDialog = LoadingDialogs.create(PointDetailActivity.this, "loading...");
        PreferenceStore.putInt("error", 0);
        levelId = getIntent().getIntExtra("id", 0);
        // gameGrade defaults to 1; a value outside 1 to 4 loads no list, so no title, answer or
        // entry event is chosen for it.
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            easyQuestions = LitePal.findAll(QuestionBank.class);
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            mediumQuestions = LitePal.findAll(QuestionBankMedium.class);
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            hardQuestions = LitePal.findAll(QuestionBankHard.class);
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            expertQuestions = LitePal.findAll(QuestionBankExpert.class);
        }
        // Has to follow the list load, because setupLevel and loadAnswer search that list for
        // levelId.
        setupLevel();

    }

    // 加载指定关卡数独
    public final void setupLevel() {
        // Serves the first load and every restart and next-level action, so it returns all
        // per-level state to its start: notes on the selected cell, hint buttons, error count,
        // sounds, digit buttons, note mode, clock text and title. It never posts timerTask;
        // callers do that, and the elapsedSeconds they restore is zeroed further down.
        board.clearSelectedNotes();
        // The hint counter restarts per level, so each level again gets two hints filled at once
        // before the third starts the ad countdown.
        PreferenceStore.putInt("remindNumber", 0);
        tv_point_reminder.setVisibility(View.GONE);
        tv_point_reminder_two.setVisibility(View.VISIBLE);
        tv_point_reminder_ad.setVisibility(View.GONE);

        // Reports a grade-specific entry event through youMAnalyze.
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            youMAnalyze("enter_game_easy");  //进入游戏-简单
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            youMAnalyze("enter_game_medium");    //进入游戏-中等
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            youMAnalyze("enter_game_hard");   //进入游戏-困难
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            youMAnalyze("enter_game_expert");    //进入游戏-专家
        }
        PreferenceStore.putInt("error", 0);                      //错误次数归零
        // Each call creates a new player for every sound, after releasing the last level's ones.
        releaseSounds();
        // Each player reads a raw resource through a descriptor with offset and length, since the
        // sound sits inside the packaged file; the descriptor is closed once setDataSource has it,
        // and prepare runs synchronously. An IOException only prints its stack trace and leaves
        // that player unprepared.
        enterSound = new MediaPlayer();                     //打开答题页面音效
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.enter_game);
            enterSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            enterSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The entry sound plays only when "sound_switch" is true; it defaults to false, as for
        // every sound in this class.
        if (PreferenceStore.getBoolean("sound_switch", false)) {
            enterSound.start();
        }
        clickSound = new MediaPlayer();                     //点击数字或功能键音效
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.click);
            clickSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            clickSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillFailedSound = new MediaPlayer();                 //填入错误时音效
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.fill_failed);
            fillFailedSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            fillFailedSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillSuccessSound = new MediaPlayer();                //填入正确音效
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.fill_success);
            fillSuccessSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            fillSuccessSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        levelFailedSound = new MediaPlayer();                   //挑战失败弹窗音效
        try {
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.level_failed);
            levelFailedSound.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            levelFailedSound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        levelVictorySound = new MediaPlayer();                 //挑战胜利弹窗音效
        try {
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.level_victory);
            levelVictorySound.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            levelVictorySound.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The Board gets the answer before it receives the puzzle at the end of this method.
        loadAnswer();

        initNumberViews();
        // Every digit starts enabled, white and on the yellow background, the same state
        // resetNumberStates produces.
        for (TextView t : numberViews) {
            t.setEnabled(true);
            t.setTextColor(Color.WHITE);
            t.setBackground(getResources().getDrawable(R.drawable.bg_detail_number_yellow));
        }
        // Note mode always starts off for a new or restarted level.
        PreferenceStore.putBoolean("tv_point_sign", false);
        tv_point_sign.setVisibility(View.VISIBLE);
        tv_point_sign_on.setVisibility(View.GONE);
        // Only the shown time and counter reset here; the tick chain is left to the caller.
        // Example: a restart restores 75 saved seconds, this line sets 0, and the next tick shows
        // one second.
        elapsedSeconds = 0;
        tv_timer.setText("00:00");
        tv_detail_error_number.setText("0/3");
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            // The heading joins the grade label and levelId, for example "入门-12关"; the puzzle
            // title is found with the same id search that loadAnswer uses.
            tv_detail_title.setText("入门-" + levelId + "关");
            if (easyQuestions.size() != 0 && easyQuestions != null) {
                for (QuestionBank q : easyQuestions) {
                    if (q.getId() == levelId) {
                        levelTitle = q.getTitle();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            tv_detail_title.setText("中级-" + levelId + "关");
            if (mediumQuestions.size() != 0 && mediumQuestions != null) {
                for (QuestionBankMedium q : mediumQuestions) {
                    if (q.getId() == levelId) {
                        levelTitle = q.getTitle();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            tv_detail_title.setText("困难-" + levelId + "关");
            if (hardQuestions.size() != 0 && hardQuestions != null) {
                for (QuestionBankHard q : hardQuestions) {
                    if (q.getId() == levelId) {
                        levelTitle = q.getTitle();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            tv_detail_title.setText("大师-" + levelId + "关");
            if (expertQuestions.size() != 0 && expertQuestions != null) {
                for (QuestionBankExpert q : expertQuestions) {
                    if (q.getId() == levelId) {
                        levelTitle = q.getTitle();
                        break;
                    }
                }
            }
        }


        // 签字打开与关闭
        board.setReturnSign(new Board.ReturnSignListener() {
            @Override
            public void onReturnSign() {
                // Called by the Board; makes the two note-mode buttons mirror the "tv_point_sign"
                // preference as it stands now.
                if (PreferenceStore.getBoolean("tv_point_sign", false)) {
                    tv_point_sign.setVisibility(View.GONE);
                    tv_point_sign_on.setVisibility(View.VISIBLE);
                } else {
                    tv_point_sign.setVisibility(View.VISIBLE);
                    tv_point_sign_on.setVisibility(View.GONE);
                }
            }
        });

        // 恢复之前默认的数字状态（无论是拉数字还是笔记
        board.setSignNumberDefault(new Board.SignNumberDefaultListener() {
            @Override
            public void onSignNumberDefault() {
                // When the "text" preference is true all digits are greyed and disabled; otherwise
                // they return to the plain enabled state.
                if (PreferenceStore.getBoolean("text", false)) {
                    disableNumbers();
                } else {
                    // 数字
                    resetNumberStates();
                }
            }
        });

        // 显示当前已经拉过的数字
        board.setSignNumber(new Board.SignNumberListener() {
            @Override
            public void onSignNumber() {
                // Replaces the field with the Board's current list before repainting, so the grey
                // digits match what the Board reports now.
                noteIndexes = board.getNoteIndexes();
                refreshNumberStates();
            }
        });

        board.setGameError(new Board.GameErrorListener() {
            @Override
            public void onError() {
                Log.e("191720", "" + PreferenceStore.getInt("error_check_kind", 4));

                // error_check_kind picks the message: 1 for the row, 2 for the column, 3 for the
                // box, and anything else, including the default 4, a generic retry message.
                if (PreferenceStore.getInt("error_check_kind", 4) == 1) {
                    tv_point_remind.setVisibility(View.VISIBLE);
                    tv_point_remind.setText("本行已有该数字");
                } else if (PreferenceStore.getInt("error_check_kind", 4) == 2) {
                    tv_point_remind.setVisibility(View.VISIBLE);
                    tv_point_remind.setText("本列已有该数字");
                } else if (PreferenceStore.getInt("error_check_kind", 4) == 3) {
                    tv_point_remind.setVisibility(View.VISIBLE);
                    tv_point_remind.setText("本宫已有该数字");
                } else {
                    tv_point_remind.setVisibility(View.VISIBLE);
                    tv_point_remind.setText("请重新推算该结果");
                }
                //1秒后隐藏错误提示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after each error, every error queuing its own runnable;
                        // besides hiding the message it asks the Board to clear wrong inputs and
                        // redraw highlights.
                        tv_point_remind.setVisibility(View.GONE);
                        board.clearWrongInputs();
                        board.refreshHighlights(); // 更新显示
                    }
                }, 1000);

                // Counts errors in the "error" preference and shows the count out of 3; example:
                // from 2 the value becomes 3 and the label "3/3". This listener never ends the
                // game; that arrives through onGameOver.
                PreferenceStore.putInt("error", PreferenceStore.getInt("error", 0) + 1);
                tv_detail_error_number.setText(PreferenceStore.getInt("error", 0) + "/3");
            }
        });
        board.setGameOverCallBack(new Board.GameOverListener() {
            @Override
            public void onGameOver() {
                // A "finish_kind" of "mError" opens the loss dialog; any other value, including
                // the empty default, is treated as a win.
                if (PreferenceStore.getString("finish_kind", "").equals("mError")) {
                    showErrorDialog();
                } else {
                    showSuccessDialog();
                }

            }
        });
        // The puzzle is loaded last, once the answer, the UI state and all listeners are in place.
        board.loadPuzzle(ActionTracker.trimOuterChars(levelTitle));
    }

    public final void initNumberViews() {
        // Index i holds the button for digit i+1; refreshNumberStates and the note indexes depend
        // on this order.
        numberViews = new ArrayList<>();
        numberViews.add(tv_number_one);
        numberViews.add(tv_number_two);
        numberViews.add(tv_number_three);
        numberViews.add(tv_number_four);
        numberViews.add(tv_number_five);
        numberViews.add(tv_number_six);
        numberViews.add(tv_number_seven);
        numberViews.add(tv_number_eight);
        numberViews.add(tv_number_nine);
    }

    public final void loadAnswer() {
        // Linear search for the first entry whose id equals levelId in the loaded list; if none
        // matches, answer is left unchanged. The result passes through
        // ActionTracker.trimOuterChars before reaching board.setAnswer.
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            if (easyQuestions.size() != 0 && easyQuestions != null) {
                for (QuestionBank q : easyQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            if (mediumQuestions.size() != 0 && mediumQuestions != null) {
                for (QuestionBankMedium q : mediumQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            if (hardQuestions.size() != 0 && hardQuestions != null) {
                for (QuestionBankHard q : hardQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            if (expertQuestions.size() != 0 && expertQuestions != null) {
                for (QuestionBankExpert q : expertQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        }
        board.setAnswer(ActionTracker.trimOuterChars(answer));
    }

    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Each run that finds paused false adds one second, updates the label and queues
            // itself again, so one post keeps one chain going. Posting timerTask while a tick is
            // still queued starts a second chain and the clock gains two seconds per second, so
            // every stop removes the queued tick before any path posts it again.
            if (!paused) {
                elapsedSeconds++;
                tv_timer.setText(ActionTracker.formatDuration(elapsedSeconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clock starts one second after creation, independent of onResume, which only restarts
        // it after a pause; a flag left by an earlier page's onPause must not start a second chain.
        PreferenceStore.putBoolean("setting_return", false);
        handler.postDelayed(timerTask, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Marks whether the clock was running when the page was left, so onResume restarts it
        // from savedElapsedSeconds only then, and not behind a dialog that stopped it.
        PreferenceStore.putBoolean("setting_return", !paused);
        savedElapsedSeconds = elapsedSeconds;
        handler.removeCallbacks(timerTask);
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Without the flag, onResume does not post the timer and the clock stays as it was. This
        // keeps the first resume after onCreate from adding a second chain.
        if (PreferenceStore.getBoolean("setting_return", false)) {
            paused = false;
            elapsedSeconds = savedElapsedSeconds;
            handler.postDelayed(timerTask, 1000);
            PreferenceStore.putBoolean("setting_return", false);
        }
        super.onResume();
    }

    /**
     * Releases the sound players made by setupLevel; one still playing is released when it ends.
     */
    public final void releaseSounds() {
        // Handles the six fields in one pass; they are all null before the first setupLevel. The
        // fields still point at released or releasing players afterwards until setupLevel replaces
        // them.
        for (MediaPlayer player : new MediaPlayer[]{enterSound, clickSound, fillFailedSound, fillSuccessSound, levelFailedSound, levelVictorySound}) {
            if (player == null) {
                continue;
            }
            if (player.isPlaying()) {
                player.setOnCompletionListener(MediaPlayer::release);
            } else {
                player.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the queued clock tick and any pending error-hide runnable, so neither runs against
        // views after the page is gone.
        handler.removeCallbacksAndMessages(null);
        releaseSounds();
        // The board's own players last as long as the page.
        board.clickPlayer.release();
        board.fillFailedPlayer.release();
        board.fillSuccessPlayer.release();
        paused = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and opens the pause dialog, which also stops the clock, instead
        // of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPauseDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Opens the pause dialog and then lets the default back handling run.
        showPauseDialog();
        super.onBackPressed();
    }

    // 9个数字点击视图监听
    public void onClick(View view) {
        // The click sound plays before the debounce check, so an ignored fast tap is still heard.
        if (PreferenceStore.getBoolean("sound_switch", false)) {
            //打开音效
            clickSound.start();
        }
        // Example: a tap at 1000 ms is handled and stored; one at 1300 ms returns without updating
        // lastClickTime; one at 1600 ms is handled again.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return; // 忽略快速点击
        }
        lastClickTime = System.currentTimeMillis();

        TextView clicked = (TextView) view;
        // The button's own text is the digit sent to the Board: a number entry when note mode is
        // off, a note toggle when it is on.
        String text = clicked.getText().toString();

        if (!PreferenceStore.getBoolean("tv_point_sign", false)) {
            board.inputNumber(text);
        } else {
            board.toggleNote(text);
        }
    }

    // 取消按钮监听
    public void onClick_Cancel(View view) {
        if (PreferenceStore.getBoolean("sound_switch", false)) {
            clickSound.start();
        }
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return; // 忽略快速点击
        }
        lastClickTime = System.currentTimeMillis();
        // After the Board undoes its last step, the digits are repainted from the Board's note
        // list; only a null list outside note mode returns them to the plain state.
        board.undo();
        noteIndexes = board.getNoteIndexes();
        if (noteIndexes != null || PreferenceStore.getBoolean("tv_point_sign", false)) {
            refreshNumberStates();
        } else {
            resetNumberStates();
        }
    }

    // 处理功能按钮->单击监听
    @OnClick({R.id.iv_pause, R.id.tv_point_wipe, R.id.tv_point_sign, R.id.tv_point_reminder, R.id.tv_point_reminder_two, R.id.tv_point_reminder_ad, R.id.tv_point_sign_on})
    public void onViewClicked(View view) {
        // Each case plays the click sound, applies the shared 500 ms debounce, and returns from
        // the whole method when the press comes too soon.
        switch (view.getId()) {

            //暂停弹窗
            case R.id.iv_pause: {
                if (PreferenceStore.getBoolean("sound_switch", false)) {
                    clickSound.start();
                }
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return; // 忽略快速点击
                }
                lastClickTime = System.currentTimeMillis();
                showPauseDialog();
            }
            break;

            // 擦除
            case R.id.tv_point_wipe: {
                if (PreferenceStore.getBoolean("sound_switch", false)) {
                    clickSound.start();
                }
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return; // 忽略快速点击
                }
                lastClickTime = System.currentTimeMillis();
                // Clears notes on the selected cell; outside note mode the digits return to plain,
                // in note mode they are greyed from the Board's updated list.
                board.clearSelectedNotes();

                if (!PreferenceStore.getBoolean("tv_point_sign", false)) {
                    resetNumberStates();
                } else {
                    noteIndexes = board.getNoteIndexes();
                    refreshNumberStates();
                }
            }
            break;

            // 签字->开/关
            case R.id.tv_point_sign:
            case R.id.tv_point_sign_on: {
                if (PreferenceStore.getBoolean("sound_switch", false)) {
                    clickSound.start();
                }
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return; // 忽略快速点击
                }
                lastClickTime = System.currentTimeMillis();
                // Cell styles are reset before the toggle in either direction.
                board.resetCellStyles();
                if (!PreferenceStore.getBoolean("tv_point_sign", false)) {
                    // Turning note mode on stores the Board's current selection so that turning it
                    // off can restore it, and greys the digits already noted.
                    PreferenceStore.putBoolean("tv_point_sign", true);
                    board.highlightEmptySelection();
                    tv_point_sign.setVisibility(View.GONE);
                    tv_point_sign_on.setVisibility(View.VISIBLE);
                    board.saveSelection();
                    // 已经拉过的数字改灰色
                    noteIndexes = board.getNoteIndexes();
                    refreshNumberStates();
                } else {
                    // Turning note mode off restores the stored selection and its highlights and
                    // returns the digits to plain.
                    PreferenceStore.putBoolean("tv_point_sign", false);
                    board.restoreSelection();
                    board.refreshHighlights();
                    tv_point_sign.setVisibility(View.VISIBLE);
                    tv_point_sign_on.setVisibility(View.GONE);
                    // 数字
                    resetNumberStates();
                }
            }
            break;

            // 提示
            case R.id.tv_point_reminder:
            case R.id.tv_point_reminder_two:
            case R.id.tv_point_reminder_ad: {
                if (PreferenceStore.getBoolean("sound_switch", false)) {
                    clickSound.start();
                }
                // A hint is never spent on a cell that is already filled or on no cell, and that
                // press does not count toward the hint counter.
                if (board.isSelectedFilled()) {
                    return; // 已填满直接返回
                }

                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return; // 忽略快速点击
                }
                lastClickTime = System.currentTimeMillis();
                // The first press of a level (counter 0) shows tv_point_reminder; every later
                // press shows tv_point_reminder_ad.
                if (PreferenceStore.getInt("remindNumber", 0) == 0) {
                    tv_point_reminder.setVisibility(View.VISIBLE);
                    tv_point_reminder_two.setVisibility(View.GONE);
                    tv_point_reminder_ad.setVisibility(View.GONE);
                } else {
                    tv_point_reminder.setVisibility(View.GONE);
                    tv_point_reminder_two.setVisibility(View.GONE);
                    tv_point_reminder_ad.setVisibility(View.VISIBLE);
                }
                // Example: presses one and two raise the counter to 1 and 2 and fill the answer at
                // once; the third raises it to 3, which is above 2, so the fill waits for the ad
                // countdown's onFinish instead.
                PreferenceStore.putInt("remindNumber", PreferenceStore.getInt("remindNumber", 0) + 1);
                //第三次点击提示起，显示广告
                if (PreferenceStore.getInt("remindNumber", 0) > 2) {
                    // True tells the countdown's onFinish that a hint, not the loss dialog,
                    // started it.
                    PreferenceStore.putBoolean("From_Remind", true);
                    if (PreferenceStore.getInt("gameGrade", 1) == 1) {
                        youMAnalyze("remind_see_adv_easy");   //看广告提示-简单数独
                    } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
                        youMAnalyze("remind_see_adv_medium"); //看广告提示-中级数独
                    } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
                        youMAnalyze("remind_see_adv_hard");   //看广告提示-困难数独
                    } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
                        youMAnalyze("remind_see_adv_expert"); //看广告提示-专家数独
                    }
                    startAdCountdown();
                } else {
                    // A hint fill leaves note mode, but the selection saved on entry is restored
                    // only if note mode was actually on.
                    boolean wasSigning = PreferenceStore.getBoolean("tv_point_sign", false);
                    PreferenceStore.putBoolean("tv_point_sign", false);
                    if (wasSigning) {
                        board.restoreSelection();
                        board.refreshHighlights();
                    }
                    tv_point_sign.setVisibility(View.VISIBLE);
                    tv_point_sign_on.setVisibility(View.GONE);
                    //显示拉完数字后的状态
                    resetNumberStates();
                    refreshBoardAnswer();
                }
            }
            break;
        }
    }

    // 禁用所有数字
    public final void disableNumbers() {
        // Greyed text and disabled, keeping the yellow background.
        for (TextView t : numberViews) {
            t.setTextColor(getResources().getColor(R.color.text_dim));
            t.setEnabled(false);
            t.setBackground(getResources().getDrawable(R.drawable.bg_detail_number_yellow));
        }
    }

    // 重置所有数字
    public final void resetNumberStates() {
        // Plain state: enabled, white text, yellow background.
        for (TextView t : numberViews) {
            t.setEnabled(true); // 所有数字点击
            t.setTextColor(Color.WHITE);
            t.setBackground(getResources().getDrawable(R.drawable.bg_detail_number_yellow));
        }
    }

    // 刷新数字
    public final void refreshNumberStates() {
        // All buttons become enabled and white on the small-cell background, then the noted ones
        // are greyed while staying clickable. Example: a list of "0" and "4" greys the 1 and 5
        // buttons; a null or empty list leaves all nine white.
        for (TextView t : numberViews) {
            t.setEnabled(true);
            t.setTextColor(Color.WHITE);
            t.setBackground(getResources().getDrawable(R.drawable.bg_small_cell_select));
        }
        if (noteIndexes != null && noteIndexes.size() != 0) {
            for (String indexText : noteIndexes) {
                int index = Integer.parseInt(indexText);
                numberViews.get(index).setTextColor(getResources().getColor(R.color.text_dim));
            }
        }
    }

    // 刷新数独
    public final void refreshBoardAnswer() {
        // Repeats the loadAnswer search, then clears notes on the selected cell and hands the
        // whole answer to board.fillAnswerCell; which cell gets filled is up to the Board.
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            if (easyQuestions.size() != 0 && easyQuestions != null) {
                for (QuestionBank q : easyQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            if (mediumQuestions.size() != 0 && mediumQuestions != null) {
                for (QuestionBankMedium q : mediumQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            if (hardQuestions.size() != 0 && hardQuestions != null) {
                for (QuestionBankHard q : hardQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            if (expertQuestions.size() != 0 && expertQuestions != null) {
                for (QuestionBankExpert q : expertQuestions) {
                    if (q.getId() == levelId) {
                        answer = q.getContent();
                        break;
                    }
                }
            }
        }
        board.clearSelectedNotes();
        board.fillAnswerCell(ActionTracker.trimOuterChars(answer));
    }

    // 显示进度条
    public final void showLoading() {
        // The isShowing checks keep show and dismiss from running on a dialog already in that
        // state.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    // 隐藏进度条
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 广告开启倒计时
    public final void startAdCountdown() {
        // Each call shows the loading dialog and starts a new four-second timer ticking once a
        // second; the ticks only log, and the outcome is decided in onFinish.
        showLoading();
        adCountdown = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + (l / 1000));
            }

            @Override
            public void onFinish() {
                hideLoading();
                // On success, From_Remind (default true) selects the hint path, which fills the
                // answer only if note mode is off at that moment; otherwise the loss path restores
                // the saved time, restarts the clock, asks the Board to reset its error count and
                // closes dialogLayer.
                if (loadState == 1) {
                    loadState = 0;
                    if (PreferenceStore.getBoolean("From_Remind", true)) {
                        if (!PreferenceStore.getBoolean("tv_point_sign", false)) {
                            PreferenceStore.putBoolean("tv_point_sign", false);
                            tv_point_sign.setVisibility(View.VISIBLE);
                            tv_point_sign_on.setVisibility(View.GONE);
                            //显示拉完数字后的状态
                            resetNumberStates();
                            refreshBoardAnswer();
                        }
                    } else {
                        elapsedSeconds = savedElapsedSeconds;
                        handler.postDelayed(timerTask, 1000);
                        board.resetErrorCount();
                        paused = false;
                        dialogLayer.dismiss();
                    }
                } else {
                    // A countdown that finds loadState 0 only shows the retry toast and sets it so
                    // the next countdown succeeds.
                    Toast.makeText(PointDetailActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                    loadState = 1;
                }
            }
        };
        adCountdown.start();
    }

    public final void showPauseDialog() {

        // 暂停计时
        savedElapsedSeconds = elapsedSeconds;
        handler.removeCallbacks(timerTask);
        paused = true;

        AnyLayer
                .with(this)
                .contentView(R.layout.dialog_detail_pause)
                .backgroundBlurPercent(0.3f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)
                //继续游戏
                .onClick(R.id.csl_pause_continue, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Continue copies the saved seconds back and queues one tick.
                    elapsedSeconds = savedElapsedSeconds;
                    handler.postDelayed(timerTask, 1000);
                    paused = false;
                    layer.dismiss();
                })
                //重新开始
                .onClick(R.id.csl_restart, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    // Restart resets the Board and the error count, queues the clock, and
                    // setupLevel rebuilds the level and zeroes elapsedSeconds, overwriting the
                    // restored value.
                    board.resetGame();
                    PreferenceStore.putInt("error", 0);
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    elapsedSeconds = savedElapsedSeconds;
                    handler.postDelayed(timerTask, 1000);
                    paused = false;
                    setupLevel();
                    layer.dismiss();
                })
                //返回首页
                .onClick(R.id.tv_dialog_pause_return_home, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Result 101 goes with returning home and 102 with choosing a level; the
                    // queued tick is removed before finishing.
                    setResult(101);
                    handler.removeCallbacks(timerTask);
                    layer.dismiss();
                    finish();
                })
                //选择数独
                .onClick(R.id.tv_dialog_pause_select_point, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    setResult(102);
                    handler.removeCallbacks(timerTask);
                    layer.dismiss();
                    finish();
                })
                //设置
                .onClick(R.id.tv_dialog_pause_setting, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    // paused is cleared and "setting_return" set, and onPause records it again as
                    // true, so onResume on return copies savedElapsedSeconds back and restarts the
                    // clock.
                    paused = false;
                    PreferenceStore.putBoolean("setting_return", true);
                    startActivity(new Intent(PointDetailActivity.this, SettingActivity.class));
                    layer.dismiss();
                })
                .show();
    }

    public final void showSuccessDialog() {
        // Win: the sounds play, the clock stops with its time saved, and stars are chosen from the
        // error count.
        if (PreferenceStore.getBoolean("sound_switch", false)) {
            levelVictorySound.start();      // 挑战成功弹窗音效
        }
        ActionTracker.playVictorySound();
        savedElapsedSeconds = elapsedSeconds;
        handler.removeCallbacks(timerTask);
        paused = true;
        // 判断容错次数决定星级
        if (PreferenceStore.getInt("gameGrade", 1) == 1 || PreferenceStore.getInt("gameGrade", 1) == 2) {
            if (PreferenceStore.getInt("error", 0) > 5) {
                starCount = 2;
            } else {
                starCount = 3;
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3 || PreferenceStore.getInt("gameGrade", 1) == 4) {
            if (PreferenceStore.getInt("error", 0) > 3) {
                if (PreferenceStore.getInt("error", 0) > 6) {
                    starCount = 1;
                } else {
                    starCount = 2;
                }
            } else {
                starCount = 3;
            }
        }

        // 存储用户数独每关星级记录
        saveStarRecord();

        LitePal.findAll(CheckpointExpert.class);

        // When no row for levelId was found, a new row is inserted in the current grade's table with
        // this level's stars.
        if (!hasRecord) {
            // A new row is inserted only when saveStarRecord found none; otherwise saveStarRecord
            // has already raised the stored stars if this result was better.
            int grade = PreferenceStore.getInt("gameGrade", 1);
            if (grade == 1) {
                // 创建对象
                Checkpoint checkpoint = new Checkpoint();
                // 赋值
                checkpoint.setStar(starCount);
                checkpoint.setNumber(levelId);
                checkpoint.save();
            } else if (grade == 2) {
                CheckpointMedium checkpoint = new CheckpointMedium();
                checkpoint.setStar(starCount);
                checkpoint.setNumber(levelId);
                checkpoint.save();
            } else if (grade == 3) {
                CheckpointHard checkpoint = new CheckpointHard();
                checkpoint.setStar(starCount);
                checkpoint.setNumber(levelId);
                checkpoint.save();
            } else if (grade == 4) {
                CheckpointExpert checkpoint = new CheckpointExpert();
                checkpoint.setStar(starCount);
                checkpoint.setNumber(levelId);
                checkpoint.save();
            }
        }
        // Neither the back key nor an outside tap closes this dialog.
        AnyLayer
                .with(this)
                .contentView(R.layout.dialog_challenge_success)
                .backgroundBlurPercent(0.3f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        ImageView iv_dialog_star_one = layer.getView(R.id.iv_dialog_star_one);
                        ImageView iv_dialog_star_two = layer.getView(R.id.iv_dialog_star_two);
                        ImageView iv_dialog_star_three = layer.getView(R.id.iv_dialog_star_three);

                        // Three stars lights all three images, two lights the first two, and any
                        // other count, including 0 for an unknown grade, lights only the first.
                        if (starCount == 3) {
                            iv_dialog_star_one.setImageResource(R.mipmap.icon_star_left_o);
                            iv_dialog_star_two.setImageResource(R.mipmap.icon_star_center_o);
                            iv_dialog_star_three.setImageResource(R.mipmap.icon_star_right_o);
                        } else {
                            if (starCount == 2) {
                                iv_dialog_star_one.setImageResource(R.mipmap.icon_star_left_o);
                                iv_dialog_star_two.setImageResource(R.mipmap.icon_star_center_o);
                                iv_dialog_star_three.setImageResource(R.mipmap.icon_star_right_n);
                            } else {
                                iv_dialog_star_one.setImageResource(R.mipmap.icon_star_left_o);
                                iv_dialog_star_two.setImageResource(R.mipmap.icon_star_center_n);
                                iv_dialog_star_three.setImageResource(R.mipmap.icon_star_right_n);
                            }
                        }
                    }
                })
                //重新开始里面的单击事件
                .onClick(R.id.csl_dialog_success_restart, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    board.resetGame();
                    PreferenceStore.putInt("error", 0);
                    lastClickTime = System.currentTimeMillis();
                    // As with restart from the pause dialog, setupLevel zeroes elapsedSeconds
                    // after it is restored here.
                    elapsedSeconds = savedElapsedSeconds;
                    handler.postDelayed(timerTask, 1000);
                    paused = false;
                    setupLevel();
                    layer.dismiss();
                })
                //返回首页里面的单击事件
                .onClick(R.id.tv_dialog_success_return_home, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    layer.dismiss();
                    handler.removeCallbacks(timerTask);
                    setResult(101);
                    finish();
                })
                //选择数独里面的单击事件
                .onClick(R.id.tv_dialog_success_select_point, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    layer.dismiss();
                    handler.removeCallbacks(timerTask);
                    setResult(102);
                    finish();
                })
                //设置里面的单击事件
                .onClick(R.id.tv_dialog_success_setting, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Opens settings while the success dialog stays open.
                    startActivity(new Intent(PointDetailActivity.this, SettingActivity.class));
                })
                //点击下一关里面的单击事件
                .onClick(R.id.dialog_next, (layer, view) -> {
                    // Level 100 is treated as the last of a grade; otherwise the level-start path
                    // runs with levelId raised by 1, and setupLevel finds the new entry in the
                    // list already in memory.
                    if (levelId == 100) {
                        Toast.makeText(PointDetailActivity.this, "已是当前难度最后一关", Toast.LENGTH_SHORT).show();
                    } else {

                        board.resetGame();
                        PreferenceStore.putInt("error", 0);
                        if (PreferenceStore.getBoolean("sound_switch", false)) {
                            clickSound.start();
                        }
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            return; // 忽略快速点击
                        }
                        lastClickTime = System.currentTimeMillis();
                        elapsedSeconds = savedElapsedSeconds;
                        handler.postDelayed(timerTask, 1000);
                        levelId += 1;
                        setupLevel();
                        paused = false;
                        layer.dismiss();
                    }
                })
                .show();
    }

    public final void showErrorDialog() {
        // Loss: reports an event through youMAnalyze, plays the failure sound if enabled and stops
        // the clock with its time saved.
        youMAnalyze("error_dialog_open");
        if (PreferenceStore.getBoolean("sound_switch", false)) {
            levelFailedSound.start();        // 挑战失败弹窗音效
        }
        savedElapsedSeconds = elapsedSeconds;
        handler.removeCallbacks(timerTask);
        paused = true;
        // Kept in the field so startAdCountdown's onFinish can dismiss this dialog after a
        // successful continue.
        dialogLayer = AnyLayer.with(this);
        dialogLayer
                .contentView(R.layout.dialog_time_error)
                .backgroundBlurPercent(0.3f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(R.id.csl_dialog_error_continue, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();

                    // From_Remind false routes the countdown's outcome to the loss path; the
                    // dialog stays open until that path dismisses it.
                    youMAnalyze("error_see_adv");
                    PreferenceStore.putBoolean("From_Remind", false);
                    startAdCountdown();
                })
                .onClick(R.id.tv_dialog_error_restart, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    board.resetGame();
                    PreferenceStore.putInt("error", 0);
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    elapsedSeconds = savedElapsedSeconds;
                    handler.postDelayed(timerTask, 1000);
                    paused = false;
                    setupLevel();
                    layer.dismiss();
                })
                .onClick(R.id.tv_dialog_error_return_home, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    setResult(101);
                    handler.removeCallbacks(timerTask);
                    layer.dismiss();
                    finish();
                })
                .onClick(R.id.tv_dialog_error_select_point, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    setResult(102);
                    handler.removeCallbacks(timerTask);
                    layer.dismiss();
                    finish();
                })
                .onClick(R.id.tv_dialog_error_setting, (layer, v) -> {
                    if (PreferenceStore.getBoolean("sound_switch", false)) {
                        clickSound.start();
                    }
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return; // 忽略快速点击
                    }
                    lastClickTime = System.currentTimeMillis();
                    // 启动设置界面
                    startActivity(new Intent(PointDetailActivity.this, SettingActivity.class));
                })
                .show();
    }

    // 存储用户数独每关星级记录
    public final void saveStarRecord() {
        // Scans the grade's checkpoint table for the first row whose number equals levelId and
        // sets hasRecord; a better result is written with LitePal updateAll on the "SNumber"
        // column, which touches every row with that number. Example: stored 2, new 3 gives 3;
        // stored 3, new 2 keeps 3.
        hasRecord = false;
        if (PreferenceStore.getInt("gameGrade", 1) == 1) {
            List<Checkpoint> checkpoints = LitePal.findAll(Checkpoint.class);
            if (checkpoints.size() != 0 && checkpoints != null) {
                for (Checkpoint c : checkpoints) {
                    if (c.getNumber() == levelId) {
                        hasRecord = true;
                        if (c.getStar() < starCount) {
                            Checkpoint checkpoint = new Checkpoint();
                            checkpoint.setStar(starCount);
                            checkpoint.updateAll("SNumber=?", String.valueOf(levelId));
                        }
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 2) {
            List<CheckpointMedium> checkpoints = LitePal.findAll(CheckpointMedium.class);
            if (checkpoints.size() != 0 && checkpoints != null) {
                for (CheckpointMedium c : checkpoints) {
                    if (c.getNumber() == levelId) {
                        hasRecord = true;
                        if (c.getStar() < starCount) {
                            CheckpointMedium checkpoint = new CheckpointMedium();
                            checkpoint.setStar(starCount);
                            checkpoint.updateAll("SNumber=?", String.valueOf(levelId));
                        }
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 3) {
            List<CheckpointHard> checkpoints = LitePal.findAll(CheckpointHard.class);
            if (checkpoints.size() != 0 && checkpoints != null) {
                for (CheckpointHard c : checkpoints) {
                    if (c.getNumber() == levelId) {
                        hasRecord = true;
                        if (c.getStar() < starCount) {
                            CheckpointHard checkpoint = new CheckpointHard();
                            checkpoint.setStar(starCount);
                            checkpoint.updateAll("SNumber=?", String.valueOf(levelId));
                        }
                        break;
                    }
                }
            }
        } else if (PreferenceStore.getInt("gameGrade", 1) == 4) {
            List<CheckpointExpert> checkpoints = LitePal.findAll(CheckpointExpert.class);
            if (checkpoints.size() != 0 && checkpoints != null) {
                for (CheckpointExpert c : checkpoints) {
                    if (c.getNumber() == levelId) {
                        hasRecord = true;
                        if (c.getStar() < starCount) {
                            CheckpointExpert checkpoint = new CheckpointExpert();
                            checkpoint.setStar(starCount);
                            checkpoint.updateAll("SNumber=?", String.valueOf(levelId));
                        }
                        break;
                    }
                }
            }
        }

    }
}
