/*
 * Same marker as MyFloatMarkerView, but it formats the value through h_2.e and accepts any
 * Context.
 */
package com.example.test.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.example.test.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import da.d_2;
import da.h_2;

import com.github.mikephil.charting.highlight.Highlight;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    public final TextView contentView;

    public MyMarkerView(Context ctx, int layoutResource) {
        super(ctx, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public final void a(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry){
            // Candle entries pass j() with flag true; other entries pass e() with flag false.
            contentView.setText(h_2.e(((CandleEntry)e).j(), true));
        } else {
            contentView.setText(h_2.e(e.e(),false));
        }
        super.a(e, highlight);
    }

    @Override
    public d_2 getOffset() {
        // Integer halving of the width happens before the float cast.
        return new d_2(-(float)(getWidth()/2), -getHeight());
    }
}
