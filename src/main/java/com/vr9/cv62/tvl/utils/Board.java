/*
 * A Sudoku board view that builds a 9 by 9 grid of digit cells out of nine 3 by 3 blocks, lays a
 * second 9 by 9 layer of note cells over them, and handles taps, digit entry, notes, revealed
 * answers and undo. A tap goes through onClick, which records the position and restyles the board.
 * The digit, note and answer actions then run inputNumber, toggleNote or fillAnswerCell, which
 * write an undo entry to history; digits are then judged by checkFinished against the answer
 * string. Much shared state lives in PreferenceStore flags: tv_point_sign switches note mode, in
 * which the tapped position is kept in savedRow and savedColumn instead of selectedRow and
 * selectedColumn, while error_check_kind, text, remind and finish_kind pass results on to
 * listeners and other code.
 */
package com.vr9.cv62.tvl.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.View.Grid;
import com.vr9.cv62.tvl.View.SmallCell;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.InputReturn;

import shared.common.core.base.util.AnimatorHelper;
import app.common.DensityUtil;
import app.common.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the 81 digit cells only, since init registers it on each of them, so
 * onClick can cast any view it receives to TextView.
 */
public class Board extends RelativeLayout implements View.OnClickListener {
    public final String TAG_LOG=Board.class.getSimpleName();
    /**
     * 游戏最大允许错误3次，超过三次则失败
     */
    public int errorCount;
    /**
     * 正确输入数字的预设声音
     */
    public MediaPlayer fillSuccessPlayer;
    /**
     * 错误输入数字预设的声音
     */
    public MediaPlayer fillFailedPlayer;
    /**
     * 点击按钮的预设声音
     */
    public MediaPlayer clickPlayer;

    /**
     * 九宫格
     */
    public List<List<Grid>> blockGrids = new ArrayList<>();
    /**
     * 记录正确答案中错误的那些单元格
     */
    public List<TextView> errorCells;
    /**
     * 当前选中的单元格
     */
    public TextView selectedView;
    /**
     * 记录整个九宫格的小单元格，3 * 3 * 3 * 3
     */
    public List<SmallCell> smallCells;
    /**
     * 把上面的拆解成9 * 9，用来方便选取指定的小方块
     */
    public List<List<SmallCell>> smallCellGroups = new ArrayList<>();
    /**
     * 记录大的文本单元格数组，选中时从这里取
     */
    public List<List<TextView>> textGrid;
    /**
     * 历史记录
     */
    public List<InputReturn> history = new ArrayList<>();
    /**
     * 隐藏的数字
     */
    public List<Integer> hiddenDigits;

    /**
     * Each entry is the list of cells that highlightSameNumber marked in one pass, appended only
     * when that list is not empty; loadPuzzle creates it, and clearWrongInputs walks it, pairing
     * entry i with errorCells entry i, and then replaces it.
     */
    public List<List<TextView>> errorGroups;
    /**
     * 记录点中的是第几行
     */
    public int selectedRow;
    /**
     * 记录点中的是第几列
     */
    public int selectedColumn;
    /**
     * Note-mode position: onClick writes it when note mode is on and the tapped cell is empty,
     * toggleNote and note-entry undo use it, and restoreSelection copies it into selectedRow
     * before a digit is entered; resetGame sets it to 0.
     */
    public int savedRow;
    /**
     * Column half of the note-mode position, always written together with savedRow.
     */
    public int savedColumn;
    /**
     * Solution string read at index row * 9 + column, so it needs at least 81 characters;
     * validateCell reads this field, while fillAnswerCell reads its own parameter of the same
     * name. It stays null until setAnswer is called, so setAnswer must come before any digit is
     * checked.
     */
    public String answer;
    public GameOverListener gameOverListener;
    public ReturnSignListener returnSignListener;
    public SignNumberListener signNumberListener;
    public SignNumberDefaultListener signNumberDefaultListener;
    public GameErrorListener errorListener;
    /**
     * Besides styling, the error colour is the mark that a cell is wrong: highlightSameNumber,
     * highlightSelection and refreshHighlights compare getCurrentTextColor with it to keep the
     * mark, and resetCellStyles drops it by giving filled cells their normal colour.
     */
    public String errorColor = "#FFFF5B5B";
    /**
     * Light text goes on the selected cell and, outside its row, column and block, on other cells
     * holding the same text.
     */
    public String lightTextColor = "#FFFFFFFF";
    /**
     * Colour of digits the player entered, isLoad false; init gives it to all 81 cells, and the
     * restyle methods return entered digits to it when they are not in the error colour.
     */
    public String inputColor = "#FFE5A246";
    /**
     * Colour of puzzle digits, isLoad true; loadPuzzle sets every cell to it, empty ones included,
     * until a restyle changes them.
     */
    public String givenColor = "#FF8C5B0E";

    /**
     * The constructors chain to the three-argument form, so init runs once however the view is
     * created.
     */
    public Board(Context context) {
        this(context,null);
    }

    public Board(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Board(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init builds all child views, so the cell lists are ready as soon as the constructor
        // returns.
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each of the three players is loaded from a raw resource through its file descriptor,
        // using the start offset and length because the resource lies inside the installed package
        // file. prepare() is synchronous, so each player can start() once init returns. On
        // IOException only the stack trace is printed and that player stays unprepared.
        clickPlayer=new MediaPlayer();
        try {
            AssetFileDescriptor fileDescriptor=getResources().openRawResourceFd(R.raw.click);
            clickPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            // MediaPlayer does not need the descriptor after setDataSource returns, so it is
            // closed before prepare().
            fileDescriptor.close();
            clickPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillFailedPlayer=new MediaPlayer();
        try {
            AssetFileDescriptor fileDescriptor=getResources().openRawResourceFd(R.raw.fill_failed);
            fillFailedPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            fillFailedPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillSuccessPlayer=new MediaPlayer();
        try {
            AssetFileDescriptor fileDescriptor=getResources().openRawResourceFd(R.raw.fill_success);
            fillSuccessPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            fileDescriptor.close();
            fillSuccessPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        errorCount = 0;
        // The 8 dp padding and the 3 dp gaps used below are converted to pixels through
        // DensityUtil, so spacing scales with screen density.
        int boardPadding = DensityUtil.dpToPx(context, 8);
        setPadding(boardPadding, boardPadding, boardPadding, boardPadding);
        setBackground(getResources().getDrawable(R.drawable.bg_board));
        // The nine blocks are placed with RelativeLayout rules: the first block of row 0 is pinned
        // to the top left, the first block of each later row goes below the first block of the row
        // above, and each other block goes right of its left neighbour. Each block gets a
        // generated id before it is added because later rules refer to earlier blocks by id.
        for (int i = 0; i < 3; i++) {
            List<Grid> grids = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                Grid grid = new Grid(context, attrs, defStyleAttr);
                grid.setId(View.generateViewId());
                this.addView(grid);
                // addView without parameters gives the child RelativeLayout.LayoutParams, so the
                // cast holds and the rules added here apply at the next layout.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) grid.getLayoutParams();
                if (j == 0) {
                    //第一列
                    if (i == 0) {
                        //第一次的第一行，靠左靠上
                        layoutParams.addRule(ALIGN_PARENT_START);
                        layoutParams.addRule(ALIGN_PARENT_LEFT);
                    } else {
                        //第一次的其他行
                        layoutParams.addRule(RelativeLayout.BELOW, i == 1 ? blockGrids.get(0).get(0).getId() : blockGrids.get(1).get(0).getId());
                        // Block row 1 hangs below block (0, 0) and block row 2 below block (1, 0);
                        // the 3 dp top margin separates the block rows.
                        layoutParams.topMargin = DensityUtil.dpToPx(context, 3);
                    }
                } else if (j == 1) {
                    //第二列
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, grids.get(j - 1).getId());
                    // ALIGN_TOP keeps a block on the same row as its left neighbour, since
                    // RIGHT_OF alone sets only the horizontal position.
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, grids.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                } else {
                    //第三列
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, grids.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, grids.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                }

                grids.add(grid);
            }
            blockGrids.add(grids);
        }
        // textGrid gives row-major access to the TextViews owned by the blocks: board cell (i, j)
        // lives in block (i / 3, j / 3) at inner position (i - 3 * blockRow, j - 3 * blockColumn).
        // For example, cell (7, 4) maps to block (2, 1), inner position (1, 1).
        textGrid = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            List<TextView> textViews = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                int row, column;
                if (i < 3) {
                    row = 0;
                } else if (i < 6) {
                    row = 1;
                } else {
                    row = 2;
                }
                if (j < 3) {
                    column = 0;
                } else if (j < 6) {
                    column = 1;
                } else {
                    column = 2;
                }
                TextView textView = blockGrids.get(row).get(column).getTextArrays().get(i - row * 3).get(j - column * 3);
                // The row, column and isLoad tags are how click handling and restyling recover a
                // cell's position and whether it holds a puzzle digit; isLoad starts false here
                // and loadPuzzle sets it per cell.
                textView.setTag(R.id.row, i);
                textView.setTag(R.id.column, j);
                textView.setTag(R.id.isLoad, false);
                textView.setBackground(getResources().getDrawable(R.drawable.bg_cell));
                textView.setTextColor(Color.parseColor(inputColor));
                // Only these 81 text cells get the board as click listener; the note cells added
                // below get none here.
                textView.setOnClickListener(this);
                // add(j, ...) and add(i, ...) insert at the current end, since j and i count up
                // from 0, so list index equals board position.
                textViews.add(j, textView);
            }

            textGrid.add(i, textViews);
        }
        // A second 9 by 9 layer of SmallCell views is added after the blocks with the same kind of
        // rules, each with a generated id and a 3 dp bottom padding; cell (i, 0) goes below cell
        // (i - 1, 0) and each later cell goes right of its left neighbour with a 3 dp gap.
        for (int i = 0; i < 9; i++) {
            List<SmallCell> smallCellList = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                SmallCell smallCell = new SmallCell(context, attrs, defStyleAttr);
                smallCell.setId(View.generateViewId());
                int dp0 = DensityUtil.dpToPx(context, 0);
                smallCell.setPadding(dp0, dp0, dp0, DensityUtil.dpToPx(context, 3));
                this.addView(smallCell);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) smallCell.getLayoutParams();
                if (j == 0) {
                    //第一列
                    if (i == 0) {
                        //第一次的第一行，靠左靠上
                        layoutParams.addRule(ALIGN_PARENT_START);
                        layoutParams.addRule(ALIGN_PARENT_LEFT);
                    } else {
                        //第一次的其他行
                        layoutParams.addRule(RelativeLayout.BELOW, i == 1 ? smallCellGroups.get(0).get(0).getId() : i == 2 ? smallCellGroups.get(1).get(0).getId() : i == 3 ? smallCellGroups.get(2).get(0).getId() : i == 4 ? smallCellGroups.get(3).get(0).getId() : i == 5 ? smallCellGroups.get(4).get(0).getId() : i == 6 ? smallCellGroups.get(5).get(0).getId() : i == 7 ? smallCellGroups.get(6).get(0).getId() : smallCellGroups.get(7).get(0).getId());
                        // The nested conditional picks the first cell of row i - 1: for i = 4 it
                        // yields smallCellGroups.get(3).get(0), and its last branch covers i = 8.
                        layoutParams.topMargin = DensityUtil.dpToPx(context, 3);
                    }
                } else if (j == 1) {
                    //第二列
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, smallCellList.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, smallCellList.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                } else if (j == 2 || j == 3 || j == 4 || j == 5) {
                    // Columns 2 to 8 get the same rules as column 1: right of the left neighbour,
                    // top-aligned with it, 3 dp to its left.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, smallCellList.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, smallCellList.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                } else if (j == 6) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, smallCellList.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, smallCellList.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                } else if (j == 7) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, smallCellList.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, smallCellList.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                } else {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, smallCellList.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, smallCellList.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtil.dpToPx(context, 3);
                }

                smallCellList.add(smallCell);
            }
            smallCellGroups.add(smallCellList);
        }

        // smallCells flattens the layer row-major, so the note cell for board cell (r, c) is
        // smallCells.get(r * 9 + c); for (4, 7) that is index 43. All note lookups in this class
        // use that formula.
        smallCells = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                SmallCell smallCell = smallCellGroups.get(i).get(j);
                smallCell.setTag(R.id.row, i);
                smallCell.setTag(R.id.column, j);
                smallCell.setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                smallCells.add(count, smallCell);
                count++;
            }
        }
    }

    /**
     * 数字按钮的点击事件
     */
    public void inputNumber(String value) {
        // Digit entry acts only with a selection and only on a cell whose isLoad tag is false, so
        // puzzle digits are never overwritten; otherwise the call does nothing.
        if (selectedView != null) {
            if (!(boolean) selectedView.getTag(R.id.isLoad)) {
                // In note mode the tapped cell is in savedRow and savedColumn; the selection is
                // set from them first, so the undo entry and the hidden notes are that cell's.
                if (PreferenceStore.get("tv_point_sign", false)) {
                    restoreSelection();
                }
                // The cell's previous text is stored so undo can restore it.
                history.add(new InputReturn(selectedRow, selectedColumn,
                        "cell", 0, 0, selectedView.getText().toString()));
                selectedView.setText(value);
                selectedView.setTextSize(22);
                // The notes shown in the cell are hidden and their indexes 0 to 8 kept in
                // hiddenDigits, so restoreHiddenNotes, run by clearWrongInputs, can show them
                // again. Index n sits at row n / 3, column n % 3 of the note cell, so index 5 is
                // (1, 2). The list is replaced on each call, so only the latest entry's notes are
                // kept.
                hiddenDigits = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    if (smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(i / 3).get(i % 3).getVisibility() == VISIBLE) {
                        hiddenDigits.add(i);
                        smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(i / 3).get(i % 3).setVisibility(INVISIBLE);
                    }
                }
                // clearSelectedNotes then drops this cell's note entries from history, so later
                // undo steps do not flip notes of a cell that now holds a digit; the cell entry
                // added above has kind cell and stays as the newest entry.
                clearSelectedNotes();
                // The cell gets the select style for its place in its block before checkFinished
                // restyles the board.
                setCellBackground(selectedRow, selectedColumn, selectedView, getResources().getDrawable(R.drawable.bg_cell_select_left_top), getResources().getDrawable(R.drawable.bg_cell_select_left_bottom),
                        getResources().getDrawable(R.drawable.bg_cell_select_right_top), getResources().getDrawable(R.drawable.bg_cell_select_right_bottom), getResources().getDrawable(R.drawable.bg_select_cell));
                // remind is stored as true for a typed digit; fillAnswerCell stores false for a
                // revealed one.
                PreferenceStore.put("remind", true);
                // checkFinished returns true on a full board or on the fourth wrong entry, and
                // only then is the game-over listener called.
                if (checkFinished()) {
                    if (gameOverListener != null) {
                        gameOverListener.onGameOver();
                    }
                }
            }
        }
    }

    /**
     * Returns true when the cell's text differs from the answer digit, so true means wrong and a
     * correct digit returns false at once. The answer digit is read at selectedRow * 9 +
     * selectedColumn, not at the row and column passed in. For a wrong digit the scans below only
     * record in error_check_kind which rule is broken: 1 for a repeat in the row, 2 in the column,
     * 3 in the block.
     */
    public final boolean validateCell(int row, int column) {
        String value = textGrid.get(row).get(column).getText().toString();
        char selectedAnswer=answer.charAt(selectedRow * 9 + selectedColumn);
        if(value.equals(String.valueOf(selectedAnswer))){
            return false;
        }
        //验证行的值是否合法
        //按行的下标遍历全部的元素
        for (int i = 0; i < 9; i++) {
            String cellText = textGrid.get(row).get(i).getText().toString();
            if (!TextUtils.isEmpty(cellText)) {
                for (int j = i; j < 9; j++) {
                    if (i != j) {
                        if (cellText.equals(textGrid.get(row).get(j).getText().toString())) {
                            Log.d(TAG_LOG, String.format("column error,value:%1$s in row:%2$d and column:%3$d", cellText, row, column));
                            PreferenceStore.put("error_check_kind", 1);
                            break;
                        }
                    }
                }
            }
        }
        //验证列的值是否合法
        //按列的下标遍历全部的元素
        if (PreferenceStore.get("error_check_kind", 4) != 1) {
            // The stored kind is read with default 4: the column scan runs only if 1 is not
            // stored, and the block check only if neither 1 nor 2 is, so the first broken rule in
            // the order row, column, block wins. This relies on the value left from an earlier
            // call not being 1 or 2; checkFinished writes 4 after each wrong entry.
            for (int i = 0; i < 9; i++) {
                String cellText = textGrid.get(i).get(column).getText().toString();
                if (!TextUtils.isEmpty(cellText)) {
                    for (int j = i; j < 9; j++) {
                        if (i != j) {
                            if (cellText.equals(textGrid.get(j).get(column).getText().toString())) {
                                Log.d(TAG_LOG, String.format("row error,value:%1$s in row:%2$d and column:%3$d", cellText, row, column));
                                PreferenceStore.put("error_check_kind", 2);
                                break;
                            }
                        }
                    }
                }
            }
        }
        //验证区域内的值是否合法，只验证列和行之后才验证区域的值
        if (PreferenceStore.get("error_check_kind", 4) != 1
                && PreferenceStore.get("error_check_kind", 4) != 2) {
            // checkBlockErrors stores 3 when the block holds a repeat of this cell's text.
            checkBlockErrors(row, column);
        }
        // Reaching this point returns true whether or not any scan found a repeat; the scans only
        // classify the wrong digit.
        return true;
    }

    /**
     * 检查所在宫内是否有与该单元格重复的值
     */
    public final void checkBlockErrors(int row, int column) {
        // The block bounds come from rounding row and column down to a multiple of 3: row 7,
        // column 4 gives rows 6 to 8 and columns 3 to 5, with maxRow and maxColumn exclusive.
        String targetText = textGrid.get(row).get(column).getText().toString();
        int minRow = row < 3 ? 0 : row < 6 ? 3 : 6;
        int maxRow = minRow + 3;
        int minColumn = column < 3 ? 0 : column < 6 ? 3 : 6;
        int maxColumn = minColumn + 3;
        for (int i = minRow; i < maxRow; i++) {
            for (int j = minColumn; j < maxColumn; j++) {
                // Skips the cell itself. Empty cells also match an empty targetText, so an empty
                // target cell would report a block error against any empty neighbour.
                if (i != row || j != column) {
                    if (targetText.equals(textGrid.get(i).get(j).getText().toString())) {
                        Log.d(TAG_LOG, String.format("section error,value:%1$s in row:%2$d and column:%3$d", targetText, row, column));
                        PreferenceStore.put("error_check_kind", 3);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 笔记按钮的点击事件
     */

    public void toggleNote(String value) {
        // Acts only with a selection, but edits the note cell at savedRow and savedColumn, the
        // note-mode position set by onClick. The undo entry keeps the note slot for the digit:
        // value 1 to 9 maps to row (value - 1) / 3 and column (value - 1) % 3, so 8 is slot (2,
        // 1). A value Integer.parseInt rejects throws before the entry is added, and values
        // outside 1 to 9 add an entry but change no note.
        if (selectedView != null) {
            history.add(new InputReturn(savedRow, savedColumn,
                    "small_cell", (Integer.parseInt(value) - 1) / 3, (Integer.parseInt(value) - 1) % 3, ""));

            // Each case flips one slot between INVISIBLE and VISIBLE, so the same digit twice
            // restores the note; the slot for digit d matches the (d - 1) / 3, (d - 1) % 3 stored
            // in the entry above.
            switch (Integer.parseInt(value)) {
                case 1:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(0).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(0).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(0).setVisibility(INVISIBLE);
                    }
                    break;
                case 2:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(1).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(1).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(1).setVisibility(INVISIBLE);
                    }
                    break;
                case 3:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(2).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(2).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(0).get(2).setVisibility(INVISIBLE);
                    }
                    break;
                case 4:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(0).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(0).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(0).setVisibility(INVISIBLE);
                    }
                    break;
                case 5:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(1).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(1).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(1).setVisibility(INVISIBLE);
                    }
                    break;
                case 6:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(2).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(2).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(1).get(2).setVisibility(INVISIBLE);
                    }
                    break;
                case 7:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(0).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(0).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(0).setVisibility(INVISIBLE);
                    }
                    break;
                case 8:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(1).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(1).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(1).setVisibility(INVISIBLE);
                    }
                    break;
                case 9:
                    if (smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(2).getVisibility() == INVISIBLE) {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(2).setVisibility(VISIBLE);
                    } else {
                        smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(2).get(2).setVisibility(INVISIBLE);
                    }
                    break;
            }
            // The listener is told after the flip, so it sees the new visibility.
            if (signNumberListener != null) {
                signNumberListener.onSignNumber();
            }
        }
    }

    /**
     * 方块单元格点击事件
     */
    @Override
    public void onClick(final View view) {
        if (PreferenceStore.get("sound_switch", false)) {
            clickPlayer.start();
        }

        // The cast holds because only the 81 text cells carry this listener.
        selectedView = (TextView) view;
        // Every tap first clears earlier highlights through resetCellStyles, which also drops the
        // error colour on filled cells, and then restyles for the new selection.
        resetCellStyles();

        // In note mode an empty cell only becomes the note target: savedRow and savedColumn are
        // set while selectedRow and selectedColumn stay as they were, which is why inputNumber
        // calls restoreSelection first. A filled cell in note mode is highlighted by selectCell
        // without changing either position pair.
        if (PreferenceStore.get("tv_point_sign", false)) {
            if (selectedView.getText().toString().isEmpty()) {
                savedRow = (int) view.getTag(R.id.row);
                savedColumn = (int) view.getTag(R.id.column);
                if (signNumberListener != null) {
                    signNumberListener.onSignNumber();
                }
                updateSmallCellBackgrounds((int) view.getTag(R.id.row), (int) view.getTag(R.id.column));
            } else {
                selectCell((int) view.getTag(R.id.row), (int) view.getTag(R.id.column));
            }
        }else{
            // Outside note mode the tapped position is recorded before selectCell, since
            // validateCell, inputNumber and fillAnswerCell index by selectedRow and
            // selectedColumn.
            selectedRow = (int) view.getTag(R.id.row);
            selectedColumn = (int) view.getTag(R.id.column);
            selectCell((int) view.getTag(R.id.row), (int) view.getTag(R.id.column));
        }
    }

    /**
     * 记录点中了哪个单元格，并把对应区域的等量相同值的单元格高亮
     * 布尔值控制是否一定要问题时显示其他值
     *
     * @param row
     * @param column
     */
    public final void highlightSameNumber(int row, int column, boolean showError) {
        // Walks all 81 cells once and restyles each by whether its text equals the selected cell's
        // text. With showError, or when a cell is already in the error colour, the selected cell
        // and equal text in its row, column or block are marked wrong and collected. Equal text
        // elsewhere is lit, and cells with other text get the row, column and block highlight.
        // loadPuzzle must have run first, because errorCells and errorGroups are created there.
        String selectedText = textGrid.get(row).get(column).getText().toString();
        // 记录相同数字的单元格
        List<TextView> errorGroup = new ArrayList<>();
        // 遍历两次整个数独空间，达到9*9的遍历
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (selectedText.equals(textGrid.get(i).get(j).getText().toString())) {
                    Drawable drawableLeftTop;
                    Drawable drawableLeftBottom;
                    Drawable drawableRightTop;
                    Drawable drawableRightBottom;
                    Drawable drawableLeftMiddle;
                    if (i == row && column == j) {
                        //如果点中的是当前单元格，显示与相同数字不同的样式，优先显示错误显示
                        if (showError || textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            playAnimation(textGrid.get(i).get(j));
                            errorGroup.add(textGrid.get(i).get(j));
                            errorCells.add(textGrid.get(i).get(j));
                            drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_error_left_top);
                            drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_error_left_bottom);
                            drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_error_right_top);
                            drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_error_right_bottom);
                            drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_select_error);
                        } else {
                            drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_select_left_top);
                            drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_select_left_bottom);
                            drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_select_right_top);
                            drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_select_right_bottom);
                            drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_select_cell);
                        }
                        setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(lightTextColor));
                        // continue skips the shared input background below, so the selected cell
                        // keeps the style just chosen.
                        continue;
                    }
                    //选中异位置的单元格，同区域的显示一种样式，异区域的显示一种样式
                    if (i == row || column == j || ((i >= (row / 3) * 3 && i < (row / 3 + 1) * 3) && (j >= (column / 3) * 3 && j < (column / 3 + 1) * 3))) {
                        // 同行、同列或同宫的相同数字标记为错误，背景保持不变
                        if (showError || textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            // Peers with the same text are the conflicts: they take the error
                            // colour, join errorGroup and keep their current background because of
                            // the continue. Peers share the row, the column or the block; for
                            // selected (4, 4) the block is rows and columns 3 to 5.
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                            errorGroup.add(textGrid.get(i).get(j));
                            continue;
                        }
                    } else {
                        // Equal text outside the peer area is no conflict, so it is only lit
                        // unless it already carries the error mark.
                        if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        } else {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(lightTextColor));
                        }
                    }
                    // A peer with equal text that is not marked wrong also falls through to here
                    // and gets the input background with its text colour unchanged.
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_input_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_input_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_input_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_input_right_bottom);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_input_always);
                    setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
                } else {
                    //单元格文本值不同
                    Drawable drawableLeftTop;
                    Drawable drawableLeftBottom;
                    Drawable drawableRightTop;
                    Drawable drawableRightBottom;
                    Drawable drawableLeftMiddle;
                    // Cells with other text off the selected row and column return to their base
                    // colour, given for puzzle digits, otherwise input unless in the error colour,
                    // and get the raised style only inside the selected block; cells in the
                    // selected row or column get the raised style.
                    if (i != row && j != column) {
                        if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                        } else {
                            if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                                textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                            } else {
                                textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                            }
                        }
                        if ((i >= (row / 3) * 3 && i < (row / 3 + 1) * 3) && (j >= (column / 3) * 3 && j < (column / 3 + 1) * 3)) {
                            drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                            drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                            drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                            drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                            drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                        } else {
                            drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_left_top);
                            drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_left_bottom);
                            drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_right_top);
                            drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_right_bottom);
                            drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell);
                        }
                    } else if (i == row && j == column) {
                        if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        }
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_select_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_select_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_select_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_select_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_select_cell);
                    } else {
                        if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        } else {
                            if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                                textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                            } else {
                                textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                            }
                        }
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                    }
                    setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
                }
            }
        }
        // Only a non-empty group is kept, so errorGroups grows by one entry for each pass that
        // marked something.
        if (errorGroup.size() != 0) {
            errorGroups.add(errorGroup);
        }
    }

    /**
     * 设置单元格的背景样式
     *
     * @param row
     * @param column
     * @param textView
     */
    public final void setCellBackground(int row, int column, TextView textView, Drawable drawableLeftTop, Drawable drawableLeftBottom,
                                   Drawable drawableRightTop, Drawable drawableRightBottom, Drawable drawableLeftMiddle) {
        // Picks one of five drawables by the cell's place inside its 3 by 3 block, using row % 3
        // and column % 3: the four corners get their own drawable and the other five places share
        // the last one. For example (5, 6) is (2, 0) in its block and gets the left-bottom
        // drawable, while (4, 4) is the block centre and gets the middle one.
        if (row % 3 == 0 && column % 3 == 0) {
            textView.setBackground(drawableLeftTop);
        } else if (row % 3 == 2 && column % 3 == 0) {
            textView.setBackground(drawableLeftBottom);
        } else if (row % 3 == 0 && column % 3 == 2) {
            textView.setBackground(drawableRightTop);
        } else if (row % 3 == 2 && column % 3 == 2) {
            textView.setBackground(drawableRightBottom);
        } else {
            textView.setBackground(drawableLeftMiddle);
        }
    }

    /**
     * 设置笔记小单元格的背景样式
     *
     * @param row
     * @param column
     * @param smallCell
     */
    public final void setSmallCellBackground(int row, int column, SmallCell smallCell, Drawable drawableLeftTop, Drawable drawableLeftBottom,
                                        Drawable drawableRightTop, Drawable drawableRightBottom, Drawable drawableLeftMiddle) {
        // Same corner rule as setCellBackground, applied to a note cell.
        if (row % 3 == 0 && column % 3 == 0) {
            smallCell.setBackground(drawableLeftTop);
        } else if (row % 3 == 2 && column % 3 == 0) {
            smallCell.setBackground(drawableLeftBottom);
        } else if (row % 3 == 0 && column % 3 == 2) {
            smallCell.setBackground(drawableRightTop);
        } else if (row % 3 == 2 && column % 3 == 2) {
            smallCell.setBackground(drawableRightBottom);
        } else {
            smallCell.setBackground(drawableLeftMiddle);
        }
    }

    /**
     * 标记文本值有异常的单元格，同时把显示颜色高亮，如果三次以上则代表游戏失败
     */
    public final boolean checkFinished() {
        // Judges the selected cell, whose position comes from its tags, and turns the result into
        // sound, vibration, undo history, counters and highlighting. It returns true in two cases
        // told apart by finish_kind: the fourth wrong entry, mError, and a correct entry that
        // leaves no empty cell, success. selectedView must not be null.
        int currentRow = (int) selectedView.getTag(R.id.row);
        int currentColumn = (int) selectedView.getTag(R.id.column);
        boolean isWrong = validateCell(currentRow, currentColumn);
        if (isWrong) {
            // Vibrates for 400 ms when vibrator_switch is on; the failure sound plays only while
            // the stored error preference is below 3, a value this class reads but does not write.
            if (PreferenceStore.get("vibrator_switch", false)) {
                ((Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            }
            if (PreferenceStore.get("error", 0) < 3) {
                if (PreferenceStore.get("sound_switch", false)) {
                    fillFailedPlayer.start();
                }
            }
            // A wrong digit gives up its undo entry: the newest entry is the one inputNumber or
            // fillAnswerCell added just before calling here. The digit itself stays on the board
            // until clearWrongInputs empties it.
            history.remove(history.size() - 1);
            errorCount++;
            if (errorListener != null) {
                errorListener.onError();
            }
            // Writing 4 after validateCell lets the next wrong entry classify its repeat from
            // scratch.
            PreferenceStore.put("error_check_kind", 4);
            //找到其余与点中的值相同的文本值，并设置对应的行列的样式
            highlightSameNumber(currentRow, currentColumn, true);
            // errorCount starts at 0, so the fourth wrong entry reaches 4 and ends the game; the
            // first three only notify errorListener and highlight.
            if (errorCount >= 4) {
                PreferenceStore.put("finish_kind", "mError");
                return true;
            }
        } else {
            PreferenceStore.put("text", true);
            if (signNumberDefaultListener != null) {
                signNumberDefaultListener.onSignNumberDefault();
            }
            //找到其余与点中的值相同的文本值，并设置对应的行列的样式
            highlightSameNumber(currentRow, currentColumn, false);
            // A scan for empty cells decides completion: a correct entry with blanks left plays
            // the success sound, while the entry that fills the board returns true instead.
            boolean isAllNumbersFilled = true;
            for (int i = 0; i < textGrid.size(); i++) {
                List<TextView> textViewList = textGrid.get(i);
                for (int j = 0; j < textViewList.size(); j++) {
                    if (TextUtils.isEmpty(textViewList.get(j).getText().toString())) {
                        isAllNumbersFilled = false;
                        break;
                    }
                }
            }
            if (!isAllNumbersFilled) {
                if (PreferenceStore.get("sound_switch", false)) {
                    fillSuccessPlayer.start();
                }
            }
            PreferenceStore.put("finish_kind", "success");
            return isAllNumbersFilled;
        }
        // A wrong entry below the limit also writes success as finish_kind and returns false.
        PreferenceStore.put("finish_kind", "success");
        return false;
    }

    /**
     * 已有的笔记进行升序后输出
     *
     * @return
     */
    public List<String> getNoteIndexes() {
        // Lists the shown note slots of the current cell as strings of indexes 0 to 8 in ascending
        // order, not digits 1 to 9: notes for 2 and 7 give "1" and "6". The cell is selectedRow
        // and selectedColumn outside note mode and savedRow and savedColumn in note mode. It
        // returns null, not an empty list, when no note is shown, so callers must check for null.
        List<String> noteIndexes = new ArrayList<>();
        for (int n = 0; n < 9; n++) {
            boolean isShown;
            if (!PreferenceStore.get("tv_point_sign", false)) {
                isShown = smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(n / 3).get(n % 3).getVisibility() == VISIBLE;
            } else {
                isShown = smallCells.get(savedRow * 9 + savedColumn).getTextArrays().get(n / 3).get(n % 3).getVisibility() == VISIBLE;
            }
            if (isShown) {
                noteIndexes.add(String.valueOf(n));
            }
        }
        if (noteIndexes.size() != 0) {
            return noteIndexes;
        } else {
            return null;
        }
    }

    /**
     * 高亮选中单元格所在的行、列和宫，选中的空单元格显示为无边框样式
     *
     * @param row
     * @param column
     */
    public final void highlightSelection(int row, int column) {
        // Restyles all 81 cells around an empty selected cell: its row and column get the raised
        // style, the rest of its block gets the raised style too, and other cells get the plain
        // style. Text goes back to its base colour, except that entered digits in the error colour
        // keep it, as do any such cells in the selected row or column.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                Drawable drawableLeftTop;
                Drawable drawableLeftBottom;
                Drawable drawableRightTop;
                Drawable drawableRightBottom;
                Drawable drawableLeftMiddle;
                if (i != row && j != column) {
                    if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                    } else {
                        if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        } else {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                    }
                    // Block test: i must lie in [(row / 3) * 3, (row / 3 + 1) * 3), so row 4 gives
                    // rows 3, 4 and 5; columns are tested the same way.
                    if ((i >= (row / 3) * 3 && i < (row / 3 + 1) * 3) && (j >= (column / 3) * 3 && j < (column / 3 + 1) * 3)) {
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                    } else {
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell);
                    }
                } else if (i == row && j == column) {
                    if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    }
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_select_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_select_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_select_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_select_right_bottom);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_select_cell);
                } else {
                    if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    } else {
                        if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                        } else {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                    }
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                }
                setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
            }
        }
        // The selected cell is styled again at the end with the borderless set, replacing the
        // select style the loop gave it.
        setCellBackground(row, column, textGrid.get(row).get(column),
                getResources().getDrawable(R.drawable.bg_cell_none_left_top), getResources().getDrawable(R.drawable.bg_cell_none_left_bottom),
                getResources().getDrawable(R.drawable.bg_cell_none_right_top), getResources().getDrawable(R.drawable.bg_cell_none_right_bottom),
                getResources().getDrawable(R.drawable.bg_cell_select_none));
    }

    /**
     * 加载表格初始内容
     *
     * @param question
     */
    public void loadPuzzle(String question) {
        // The error lists are replaced before the empty check, so even an empty or null question
        // resets them, and from here on they exist for highlightSameNumber and clearWrongInputs.
        // question holds 81 characters row-major, cell (i, j) at i * 9 + j, with 0 for an empty
        // cell; cell (2, 5) reads index 23. A string shorter than 81 characters makes substring
        // throw.
        errorGroups = new ArrayList<>();
        errorCells = new ArrayList<>();
        if (TextUtils.isEmpty(question))
            return;
        for (int i = 0; i < textGrid.size(); i++) {
            List<TextView> textViewList = textGrid.get(i);
            for (int j = 0; j < textViewList.size(); j++) {
                TextView textView = textViewList.get(j);
                String value = question.substring(i * 9 + j, i * 9 + j + 1);
                boolean isLoad;
                // Any character other than 0 becomes a puzzle digit with isLoad true, which blocks
                // inputNumber and fillAnswerCell on that cell and gives it the given colour in
                // restyles.
                if (!"0".equals(value)) {
                    textView.setText(value);
                    textView.setTextSize(22);
                    isLoad = true;

                } else {
                    textView.setText("");
                    textView.setTextSize(22);
                    isLoad = false;
                }
                textView.setTag(R.id.isLoad, isLoad);
                // Every cell gets the given colour and the plain background, wiping earlier
                // selection and error styling; history, notes and errorCount are left to
                // resetGame.
                textView.setTextColor(Color.parseColor(givenColor));
                setCellBackground(i, j, textView, getResources().getDrawable(R.drawable.bg_cell_left_top), getResources().getDrawable(R.drawable.bg_cell_left_bottom),
                        getResources().getDrawable(R.drawable.bg_cell_right_top), getResources().getDrawable(R.drawable.bg_cell_right_bottom),
                        getResources().getDrawable(R.drawable.bg_cell));
            }
        }
        invalidate();
    }

    /**
     * Reverses what the last wrong entries left on screen: the notes hidden when the digit was
     * typed are shown again, then for each error group the matching errorCells entry is emptied
     * and the selected cell gets light text and the borderless style, while other group members
     * return to given or input colour. Both lists are then replaced, so a second call has nothing
     * left to clear.
     */
    public void clearWrongInputs() {
        restoreHiddenNotes();
        // restoreHiddenNotes runs before this check, so notes come back even when no error group
        // exists.
        if (errorGroups == null || errorGroups.size() == 0)
            return;
        for (int i = 0; i < errorGroups.size(); i++) {
            errorCells.get(i).setText("");
            for (int j = 0; j < errorGroups.get(i).size(); j++) {
                if (errorGroups.get(i).get(j).equals(selectedView)) {
                    errorGroups.get(i).get(j).setTextColor(Color.parseColor(lightTextColor));
                    setCellBackground(selectedRow, selectedColumn, errorGroups.get(i).get(j),
                            getResources().getDrawable(R.drawable.bg_cell_none_left_top), getResources().getDrawable(R.drawable.bg_cell_none_left_bottom),
                            getResources().getDrawable(R.drawable.bg_cell_none_right_top), getResources().getDrawable(R.drawable.bg_cell_none_right_bottom),
                            getResources().getDrawable(R.drawable.bg_cell_select_none));
                    errorGroups.get(i).get(j).setText("");
                } else {
                    if ((boolean) errorGroups.get(i).get(j).getTag(R.id.isLoad)) {
                        errorGroups.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                    } else {
                        errorGroups.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                    }
                }
            }
        }
        errorCells = new ArrayList<>();
        errorGroups = new ArrayList<>();
    }

    /**
     * 根据选中单元格是否有数字更新高亮样式
     *
     * @param row
     * @param column
     */
    public final void selectCell(int row, int column) {
        // Chooses the highlight by whether the cell holds text: filled cells go through
        // highlightSameNumber without showError, empty cells through highlightSelection. The text
        // preference is written before the listener call, so the listener reads true for a filled
        // cell and false for an empty one.
        if (!TextUtils.isEmpty(textGrid.get(row).get(column).getText().toString())) {
            PreferenceStore.put("text", true);
            if (signNumberDefaultListener != null) {
                signNumberDefaultListener.onSignNumberDefault();
            }
            highlightSameNumber(row, column, false);
        } else {
            PreferenceStore.put("text", false);
            if (signNumberDefaultListener != null) {
                signNumberDefaultListener.onSignNumberDefault();
            }
            highlightSelection(row, column);
        }
    }

    /**
     * 填写正确答案
     */
    public void fillAnswerCell(String answer) {
        // Reveals the solution digit for the selected cell from the answer parameter, which
        // shadows the field of the same name, at selectedRow * 9 + selectedColumn. A missing
        // selection or a puzzle digit means nothing happens. The board is highlighted for the
        // cell's old text first, the undo entry keeps that old text, and the new digit then goes
        // through checkFinished like a typed one.
        if (selectedView != null) {
            if (!(boolean) selectedView.getTag(R.id.isLoad)) {
                PreferenceStore.put("text", true);
                if (signNumberDefaultListener != null) {
                    signNumberDefaultListener.onSignNumberDefault();
                }
                highlightSameNumber(selectedRow, selectedColumn, false);
                history.add(new InputReturn(selectedRow, selectedColumn,
                        "cell", 0, 0, selectedView.getText().toString()));
                selectedView.setText(String.valueOf(answer.charAt(this.selectedRow * 9 + this.selectedColumn)));
                selectedView.setTextSize(22);
                setCellBackground(selectedRow, selectedColumn, selectedView, getResources().getDrawable(R.drawable.bg_cell_select_left_top),
                        getResources().getDrawable(R.drawable.bg_cell_select_left_bottom),
                        getResources().getDrawable(R.drawable.bg_cell_select_right_top), getResources().getDrawable(R.drawable.bg_cell_select_right_bottom),
                        getResources().getDrawable(R.drawable.bg_select_cell));
                // remind false marks this digit as revealed, the opposite of what inputNumber
                // stores.
                PreferenceStore.put("remind", false);
                if (checkFinished()) {
                    if (gameOverListener != null) {
                        gameOverListener.onGameOver();
                    }
                }
            }
        }
    }

    /**
     * 撤销功能
     */
    public void undo() {
        // Reverses the newest history entry: an entry of kind cell writes back the stored previous
        // text and selects the cell, and any other kind is treated as a note entry. Both paths
        // first set tv_point_sign to match the entry and tell returnSignListener, so the rest of
        // the step runs in that mode. With no history only the text preference is set to false and
        // the listener told.
        if (history.size() > 0 && history != null) {
            if (history.get(history.size() - 1).getKind().equals("cell")) {
                PreferenceStore.put("tv_point_sign", false);
                if (returnSignListener != null) {
                    returnSignListener.onReturnSign();
                }
                // The stored previous text is joined with "" to make a String before it is written
                // back.
                textGrid.get(history.get(history.size() - 1).getBack_row()).get(history.get(history.size() - 1).getBack_column())
                        .setText(history.get(history.size() - 1).getBack_number() + "");
                // selectCell restyles for the restored text before the selection fields change,
                // working from the row and column passed to it.
                selectCell(history.get(history.size() - 1).getBack_row(), history.get(history.size() - 1).getBack_column());
                resetSmallCellBackgrounds();
                // tv_point_sign was just written as false, so this branch updates selectedView,
                // selectedRow and selectedColumn unless returnSignListener changed the preference
                // in between.
                if (!PreferenceStore.get("tv_point_sign", false)) {
                    selectedView = textGrid.get(history.get(history.size() - 1).getBack_row()).get(history.get(history.size() - 1).getBack_column());
                    selectedRow = history.get(history.size() - 1).getBack_row();
                    selectedColumn = history.get(history.size() - 1).getBack_column();
                } else {
                    selectedView = textGrid.get(history.get(history.size() - 1).getBack_row()).get(history.get(history.size() - 1).getBack_column());
                    savedRow = history.get(history.size() - 1).getBack_row();
                    savedColumn = history.get(history.size() - 1).getBack_column();
                }
                PreferenceStore.put("text", false);
                if (signNumberDefaultListener != null) {
                    signNumberDefaultListener.onSignNumberDefault();
                }
            } else {
                // For a note entry note mode is switched on, so the branch below updates savedRow
                // and savedColumn, the position toggleNote worked on.
                PreferenceStore.put("tv_point_sign", true);
                if (returnSignListener != null) {
                    returnSignListener.onReturnSign();
                }
                if (!PreferenceStore.get("tv_point_sign", false)) {
                    selectedView = textGrid.get(history.get(history.size() - 1).getBack_row()).get(history.get(history.size() - 1).getBack_column());
                    selectedRow = history.get(history.size() - 1).getBack_row();
                    selectedColumn = history.get(history.size() - 1).getBack_column();
                } else {
                    selectedView = textGrid.get(history.get(history.size() - 1).getBack_row()).get(history.get(history.size() - 1).getBack_column());
                    savedRow = history.get(history.size() - 1).getBack_row();
                    savedColumn = history.get(history.size() - 1).getBack_column();
                }
                // A note entry is undone by flipping that note back, as toggleNote flipped it: a
                // shown note is hidden and a hidden one shown again.
                updateSmallCellBackgrounds(history.get(history.size() - 1).getBack_row(), history.get(history.size() - 1).getBack_column());
                TextView note = smallCells.get(history.get(history.size() - 1).getBack_row() * 9 + history.get(history.size() - 1).getBack_column()).getTextArrays().get(history.get(history.size() - 1).getSmall_row())
                        .get(history.get(history.size() - 1).getSmall_column());
                note.setVisibility(note.getVisibility() == INVISIBLE ? VISIBLE : INVISIBLE);
            }
            // The entry is removed only after it has been applied, since every step above reads it
            // at history.size() - 1.
            history.remove(history.size() - 1);
        } else {
            PreferenceStore.put("text", false);
            if (signNumberDefaultListener != null) {
                signNumberDefaultListener.onSignNumberDefault();
            }
        }
    }

    /**
     * 按当前选中位置重新设置单元格的高亮样式
     */
    public void refreshHighlights() {
        // Same restyling as highlightSelection, but around selectedRow and selectedColumn, ending
        // with the borderless style on the selected cell; it takes no position and redraws around
        // the stored one.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                Drawable drawableLeftTop;
                Drawable drawableLeftBottom;
                Drawable drawableRightTop;
                Drawable drawableRightBottom;
                Drawable drawableLeftMiddle;
                if (i != selectedRow && j != selectedColumn) {
                    if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                    } else {
                        if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        } else {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                    }
                    if ((i >= (selectedRow / 3) * 3 && i < (selectedRow / 3 + 1) * 3) &&
                            (j >= (selectedColumn / 3) * 3 && j < (selectedColumn / 3 + 1) * 3)) {
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                    } else {
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_right_bottom);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell);
                    }
                } else if (i == selectedRow && j == selectedColumn) {
                    if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    }
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_select_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_select_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_select_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_select_right_bottom);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_select_cell);
                } else {
                    if (textGrid.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    } else {
                        if ((boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                        } else {
                            textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                    }
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_cell_up_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_cell_up_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_cell_up_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_cell_up_right_bottom);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_cell_up_light);
                }
                setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
            }
        }
        setCellBackground(selectedRow, selectedColumn, textGrid.get(selectedRow).get(selectedColumn),
                getResources().getDrawable(R.drawable.bg_cell_none_left_top), getResources().getDrawable(R.drawable.bg_cell_none_left_bottom),
                getResources().getDrawable(R.drawable.bg_cell_none_right_top), getResources().getDrawable(R.drawable.bg_cell_none_right_bottom),
                getResources().getDrawable(R.drawable.bg_cell_select_none));
    }

    /**
     * 笔记模式下选中单元格时，高亮所在行、列和宫的笔记样式
     *
     * @param row
     * @param column
     */
    public final void updateSmallCellBackgrounds(int row, int column) {
        // Note-mode highlight for (row, column): text cells in its row, column and block get the
        // raised note style and the rest the plain style, while each note cell is reset to plain
        // except the selected one, which gets the select style for its block corner. Unlike
        // highlightSelection it leaves text colours as they are.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                Drawable drawableLeftTop;
                Drawable drawableLeftBottom;
                Drawable drawableRightTop;
                Drawable drawableRightBottom;
                Drawable drawableLeftMiddle;
                if (i != row && j != column) {
                    if ((i >= (row / 3) * 3 && i < (row / 3 + 1) * 3)
                            && (j >= (column / 3) * 3 && j < (column / 3 + 1) * 3)) {
                        //同宫的小单元格
                        smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_small_cell_up_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_small_cell_up_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_right_bottm);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_small_cell_up);
                    } else {
                        //未选中区域的单元格，恢复默认样式
                        setCellBackground(i, j, textGrid.get(i).get(j), getResources().getDrawable(R.drawable.bg_cell_left_top), getResources().getDrawable(R.drawable.bg_cell_left_bottom),
                                getResources().getDrawable(R.drawable.bg_cell_right_top), getResources().getDrawable(R.drawable.bg_cell_right_bottom),
                                getResources().getDrawable(R.drawable.bg_cell));
                        smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                        continue;
                    }
                } else {
                    //同行或同列的单元格，选中的小单元格单独设置样式
                    if (i == row && j == column) {
                        setSmallCellBackground(i, j, smallCells.get(i * 9 + j), getResources().getDrawable(R.drawable.bg_small_cell_select_left_top), getResources().getDrawable(R.drawable.bg_small_cell_select_left_bottom),
                                getResources().getDrawable(R.drawable.bg_small_cell_select_right_top), getResources().getDrawable(R.drawable.bg_small_cell_select_right_bottom),
                                getResources().getDrawable(R.drawable.bg_small_cell_select));
                    } else {
                        smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                    }
                    drawableLeftTop = getResources().getDrawable(R.drawable.bg_small_cell_up_left_top);
                    drawableLeftBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_left_bottom);
                    drawableRightTop = getResources().getDrawable(R.drawable.bg_small_cell_up_right_top);
                    drawableRightBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_right_bottm);
                    drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_small_cell_up);
                }
                setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
            }
        }
    }

    /**
     * 选中的单元格为空时，按笔记样式高亮所在行、列和宫
     */
    public void highlightEmptySelection() {
        // Applies the updateSmallCellBackgrounds styling at selectedRow and selectedColumn, but
        // only when that cell is empty; a filled selected cell leaves the board unchanged.
        if (textGrid.get(selectedRow).get(selectedColumn).getText().toString().isEmpty()) {
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    Drawable drawableLeftTop;
                    Drawable drawableLeftBottom;
                    Drawable drawableRightTop;
                    Drawable drawableRightBottom;
                    Drawable drawableLeftMiddle;
                    if (i != selectedRow && j != selectedColumn) {
                        if ((i >= (selectedRow / 3) * 3 && i < (selectedRow / 3 + 1) * 3) &&
                                (j >= (selectedColumn / 3) * 3 && j < (selectedColumn / 3 + 1) * 3)) {
                            smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                            drawableLeftTop = getResources().getDrawable(R.drawable.bg_small_cell_up_left_top);
                            drawableLeftBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_left_bottom);
                            drawableRightTop = getResources().getDrawable(R.drawable.bg_small_cell_up_right_top);
                            drawableRightBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_right_bottm);
                            drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_small_cell_up);
                        } else {
                            setCellBackground(i, j, textGrid.get(i).get(j), getResources().getDrawable(R.drawable.bg_cell_left_top), getResources().getDrawable(R.drawable.bg_cell_left_bottom),
                                    getResources().getDrawable(R.drawable.bg_cell_right_top), getResources().getDrawable(R.drawable.bg_cell_right_bottom),
                                    getResources().getDrawable(R.drawable.bg_cell));
                            smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                            continue;
                        }
                    } else {
                        if (i == selectedRow && j == selectedColumn) {
                            setSmallCellBackground(i, j, smallCells.get(i * 9 + j), getResources().getDrawable(R.drawable.bg_small_cell_select_left_top), getResources().getDrawable(R.drawable.bg_small_cell_select_left_bottom),
                                    getResources().getDrawable(R.drawable.bg_small_cell_select_right_top), getResources().getDrawable(R.drawable.bg_small_cell_select_right_bottom),
                                    getResources().getDrawable(R.drawable.bg_small_cell_select));
                        } else {
                            smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                        }
                        drawableLeftTop = getResources().getDrawable(R.drawable.bg_small_cell_up_left_top);
                        drawableLeftBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_left_bottom);
                        drawableRightTop = getResources().getDrawable(R.drawable.bg_small_cell_up_right_top);
                        drawableRightBottom = getResources().getDrawable(R.drawable.bg_small_cell_up_right_bottm);
                        drawableLeftMiddle = getResources().getDrawable(R.drawable.bg_small_cell_up);
                    }
                    setCellBackground(i, j, textGrid.get(i).get(j), drawableLeftTop, drawableLeftBottom, drawableRightTop, drawableRightBottom, drawableLeftMiddle);
                }
            }
        }
    }

    /**
     * Resets the background of all 81 note cells without touching note visibility or the text
     * cells; undo and resetGame call it.
     */
    public final void resetSmallCellBackgrounds() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
            }
        }
    }

    /**
     * Returns the board to the plain style: filled cells get given or input colour by isLoad,
     * which also drops any error colour, empty cells keep their colour, and all note cell
     * backgrounds are reset. onClick runs it before each new highlight.
     */
    public void resetCellStyles() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (!textGrid.get(i).get(j).getText().toString().isEmpty()) {
                    if (!(boolean) textGrid.get(i).get(j).getTag(R.id.isLoad)) {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                    } else {
                        textGrid.get(i).get(j).setTextColor(Color.parseColor(givenColor));
                    }
                }
                smallCells.get(i * 9 + j).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
                setCellBackground(i, j, textGrid.get(i).get(j), getResources().getDrawable(R.drawable.bg_cell_left_top),
                        getResources().getDrawable(R.drawable.bg_cell_left_bottom),
                        getResources().getDrawable(R.drawable.bg_cell_right_top), getResources().getDrawable(R.drawable.bg_cell_right_bottom),
                        getResources().getDrawable(R.drawable.bg_cell));
            }
        }
    }

    /**
     * 重置错误次数
     */
    public void resetErrorCount() {
        // Only the counter is reset; history, notes and error marks stay, unlike resetGame.
        errorCount = 0;
    }

    /**
     * 重置棋盘状态（历史、错误次数、笔记、错误标记、选中位置），供重新开始和下一关使用
     */
    public void resetGame() {
        // Prepares for a new puzzle but leaves cell text and isLoad alone, so loadPuzzle must
        // still fill the grid. Clearing hiddenDigits keeps restoreHiddenNotes from showing notes
        // of the old puzzle, and a null selectedView makes inputNumber, toggleNote and
        // fillAnswerCell do nothing until the next tap.
        history.clear();
        errorCount = 0;
        hiddenDigits = new ArrayList<>();
        // Each of the 81 note cells has all nine slots hidden, index n at row n / 3, column n % 3.
        for (SmallCell smallCell : smallCells) {
            for (int n = 0; n < 9; n++) {
                smallCell.getTextArrays().get(n / 3).get(n % 3).setVisibility(INVISIBLE);
            }
        }
        resetSmallCellBackgrounds();
        errorCells = new ArrayList<>();
        errorGroups = new ArrayList<>();
        selectedView = null;
        // Both position pairs return to (0, 0), so anything indexing by them before the next tap
        // works on the top-left cell.
        selectedRow = selectedColumn = savedRow = savedColumn = 0;
    }

    /**
     * Copies the selected position into the note-mode pair; restoreSelection does the reverse, and
     * neither changes selectedView.
     */
    public void saveSelection() {//记录点中的位置信息
        savedColumn = selectedColumn;
        savedRow = selectedRow;
    }

    /**
     * inputNumber and clearSelectedNotes call this in note mode, so a digit lands on the cell that
     * onClick recorded in savedRow and savedColumn.
     */
    public void restoreSelection() {//返回点中的位置信息
        selectedColumn = savedColumn;
        selectedRow = savedRow;
    }

    /**
     * 清除笔记界面上的状态显示
     */
    public void clearSelectedNotes() {
        // In note mode the position is first taken from savedRow and savedColumn; the note cell
        // there then loses its highlight and all shown notes, and its note entries leave history.
        if (PreferenceStore.get("tv_point_sign", false)) {
            restoreSelection();
        }
        smallCells.get(selectedRow * 9 + selectedColumn).setBackground(getResources().getDrawable(R.drawable.bg_small_cell));
        for (int n = 0; n < 9; n++) {
            if (smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(n / 3).get(n % 3).getVisibility() == VISIBLE) {
                smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(n / 3).get(n % 3).setVisibility(INVISIBLE);
            }
        }
        List<Integer> noteEntryIndexes = new ArrayList<>();
        int historyIndex = 0;
        // Indexes of the matching note entries are gathered first, because removing from an
        // ArrayList inside its for-each loop throws ConcurrentModificationException.
        if (history.size() != 0 && history != null) {
            for (InputReturn entry : history) {
                if (entry.getKind().equals("small_cell") && entry.getBack_row() == selectedRow && entry.getBack_column() == selectedColumn) {
                    noteEntryIndexes.add(historyIndex);
                }
                historyIndex++;
            }
        }
        if (noteEntryIndexes.size() != 0) {
            // 从后往前按下标删除，避免下标错位
            for (int k = noteEntryIndexes.size() - 1; k >= 0; k--) {
                // intValue() selects remove(int), removal by position; passing the Integer would
                // select remove(Object) and search for an equal element instead. With matches at 1
                // and 4, removing 4 first leaves entry 1 where it was.
                history.remove(noteEntryIndexes.get(k).intValue());
            }
        }
    }

    /**
     * 恢复九宫格本身的笔记
     */
    public void restoreHiddenNotes() {
        // Shows again the note indexes inputNumber hid, in the note cell at selectedRow and
        // selectedColumn, so the selection must still be on the cell where the digit was typed.
        // The list is then replaced, so a second call shows nothing.
        if (hiddenDigits != null && hiddenDigits.size() != 0) {
            for (Integer digit : hiddenDigits) {
                smallCells.get(selectedRow * 9 + selectedColumn).getTextArrays().get(digit / 3).get(digit % 3).setVisibility(VISIBLE);
            }
            hiddenDigits = new ArrayList<>();
        }
    }

    /**
     * 获取点中单元格内是否有数字
     *
     * @return
     */
    public boolean isSelectedFilled() {
        // Returns true both when nothing is selected and when the selected cell holds text; only a
        // selected empty cell gives false.
        return selectedView == null || !selectedView.getText().toString().isEmpty();
    }

    /**
     * 提示结果和执行的相关handler声明
     */
    public interface GameOverListener {
        /**
         * Called with no arguments; finish_kind in PreferenceStore tells a finished board,
         * success, from too many wrong entries, mError.
         */
        void onGameOver();
    }

    /**
     * undo calls it right after writing tv_point_sign, true for a note entry and false for a cell
     * entry.
     */
    public interface ReturnSignListener {
        void onReturnSign();
    }

    /**
     * Called after toggleNote flips a note and when onClick picks an empty cell in note mode.
     */
    public interface SignNumberListener {
        void onSignNumber();
    }

    /**
     * Called after the text preference is written, by selectCell, by checkFinished on a correct
     * entry, by fillAnswerCell and by undo, so it can read whether the selected cell holds a
     * digit.
     */
    public interface SignNumberDefaultListener {
        void onSignNumberDefault();
    }

    /**
     * Called once per wrong entry in checkFinished, after errorCount has been raised, so the
     * listener reads the new count.
     */
    public interface GameErrorListener {
        void onError();
    }

    /**
     * 设置游戏结束的回调函数
     *
     * @param gameOverListener
     */
    public void setGameOverCallBack(GameOverListener gameOverListener) {
        // Stores one listener; a later call replaces it, and null turns the notice off because
        // each call site checks for null.
        this.gameOverListener = gameOverListener;
    }


    /**
     * 设置撤销时通知笔记状态变化的回调
     *
     * @param returnSignListener
     */
    public void setReturnSign(ReturnSignListener returnSignListener) {
        this.returnSignListener = returnSignListener;
    }

    public void setSignNumber(SignNumberListener signNumberListener) {
        this.signNumberListener = signNumberListener;
    }

    public void setSignNumberDefault(SignNumberDefaultListener signNumberDefaultListener) {
        this.signNumberDefaultListener = signNumberDefaultListener;
    }

    /**
     * 设置输入错误的回调函数
     *
     * @param errorListener
     */
    public void setGameError(GameErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    /**
     * Stores the reference without checking length or content; validateCell later reads it with
     * charAt.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Builds an animator for the view through AnimatorHelper and plays it once, since a repeat
     * count of 0 means no repeats; highlightSameNumber uses it for a selected cell in error.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void playAnimation(View target) {
        ObjectAnimator anim = AnimatorHelper.createAnimator(target);
        anim.setRepeatCount(0);
        anim.start();
    }

}
