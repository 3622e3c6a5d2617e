/*
 * Marker for the charting library that inflates the given layout and finds its tvContent text
 * view. In a, it writes a number taken from the entry, truncated to one decimal place, and then
 * calls the superclass. getOffset returns a d_2 built from minus half the width and minus the
 * height.
 */
package com.example.test.ui.view;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.test.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import da.d_2;

import com.github.mikephil.charting.highlight.Highlight;

@SuppressLint("ViewConstructor")
public class MyFloatMarkerView extends MarkerView {
    public final TextView contentView;

    public MyFloatMarkerView(FragmentActivity ctx, int layoutResource) {
        super(ctx, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public final void a(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry){
            // Candle entries use j() and others use e(). The int cast truncates toward zero: 12.37
            // becomes 123, then 12.3; -1.25 becomes -1.2.
            contentView.setText(String.valueOf(((int) (((CandleEntry)e).j() * 10) / 10f)));
        } else {
            contentView.setText(String.valueOf(((int) (e.e() * 10) / 10f)));
        }
        super.a(e, highlight);
    }

    @Override
    public d_2 getOffset() {
        // getWidth()/2 is integer division before the float cast, so a width of 101 gives -50.
        return new d_2(-(float)(getWidth()/2), -getHeight());
    }
}
