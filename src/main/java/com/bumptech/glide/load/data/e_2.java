package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

/**
 * Reads the data for one image load; d tells where the data comes from.
 */
public interface e_2 {
    DataSource d();
}
