package com.vr9.cv62.tvl.bean;

/**
 * One page of an image carousel: a drawable resource id, or an image address.
 */
public class ProBean {
    public int src;
    public String uri;

    public ProBean(int src, String uri) {
        this.src = src;
        this.uri = uri;
    }

    public int getSrc() {
        return src;
    }

    public String getUri() {
        return uri;
    }
}
