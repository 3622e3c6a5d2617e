package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import com.bumptech.glide.load.DataSource;

/**
 * Fetcher for a file in the app's assets, read through the AssetManager. kind tells which form the
 * data is opened in.
 */
public final class j_2 implements e_2 {
    public final AssetManager assets;
    public final String path;
    public final int kind;

    public j_2(AssetManager assets, String path, int kind) {
        this.assets = assets;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public DataSource d() {
        return DataSource.LOCAL;
    }
}
