/*
 * Stored, serializable beat entry; ProfessionService plays the accent sound for tone 1, the normal
 * sound for tone 2, and treats tone 3 as accent when vibrating.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HistoryInfo extends LitePalSupport implements Serializable {
    public String num;
    public int tone;

    public String getNum() {
        return num;
    }

    public int getTone() {
        return tone;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }
}
