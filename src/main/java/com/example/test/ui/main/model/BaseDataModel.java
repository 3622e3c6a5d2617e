package com.example.test.ui.main.model;

/**
 * A home card's data. The type picks the card layout in HomeDataAdapter and HomeRingDataAdapter;
 * 10087 is the trailing edit-cards item.
 */
public class BaseDataModel {

    private final int type;

    /** Columns of the home grid (2 wide) the card takes: 1 by default, 2 fills a row. */
    public int spanSize = 1;

    public BaseDataModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
