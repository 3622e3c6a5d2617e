package com.bumptech.glide.load.data;

/** Told how a fetcher's load ended: c with the failure, i with the data (null when there is none). */
public interface d_2 {
    void c(Exception e);

    void i(Object data);
}
