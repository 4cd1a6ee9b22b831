package com.vr9.cv62.tvl.bean;

/**
 * One undo record of Board: the cell (back_row, back_column), its kind ("cell" for a digit entry,
 * "small_cell" for a note), the note's place (small_row, small_column) in the cell's 3x3 note grid,
 * and the cell's text before the entry (back_number).
 */
public class InputReturn {
    public int back_row;
    public int back_column;
    public String kind;
    public int small_row;
    public int small_column;
    public String back_number;

    public InputReturn(int back_row, int back_column, String kind, int small_row, int small_column, String back_number) {
        this.back_row = back_row;
        this.back_column = back_column;
        this.kind = kind;
        this.small_row = small_row;
        this.small_column = small_column;
        this.back_number = back_number;
    }

    public int getBack_row() {
        return back_row;
    }

    public int getBack_column() {
        return back_column;
    }

    public String getKind() {
        return kind;
    }

    public int getSmall_row() {
        return small_row;
    }

    public int getSmall_column() {
        return small_column;
    }

    public String getBack_number() {
        return back_number;
    }
}
