package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One level of the medium (中级) grade: title is the puzzle (81 digits row by row, 0 for a blank) and content
 * its solution, each wrapped in one character at each end.
 */
public class QuestionBankMedium extends LitePalSupport {
    public long id;
    public String title;
    public String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
