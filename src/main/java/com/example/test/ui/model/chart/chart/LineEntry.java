package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

/** One point of a home card's line; the presenters fill x and y after construction. */
public class LineEntry extends Entry {

    public LineEntry() {
        super();
    }
}
