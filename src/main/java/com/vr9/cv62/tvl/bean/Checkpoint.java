package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The stars won on one level of the basic (入门) grade; the level number is stored in column SNumber.
 */
public class Checkpoint extends LitePalSupport {
    public int SNumber;
    public int star;

    public int getNumber() {
        return SNumber;
    }

    public void setNumber(int number) {
        SNumber = number;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
