/*
 * An image view that shows one of four ring images chosen by a level, starting on ic_gps_1_ring.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.test.R;

public class GpsView extends AppCompatImageView {

    public GpsView(Context context) {
        this(context, null);
    }

    public GpsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GpsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.mipmap.ic_gps_1_ring);
    }

    public void setLevel(int level) {
        int imgId = R.mipmap.ic_gps_1_ring;
        // 0 gives ic_gps_empty_ring, 1 and 2 their own ring images, and 3 and 4 both
        // ic_gps_full_ring; any other value keeps the initial ic_gps_1_ring.
        switch (level) {
            case 0: {
                imgId = R.mipmap.ic_gps_empty_ring;
                break;
            }
            case 1: {
                imgId = R.mipmap.ic_gps_1_ring;
                break;
            }
            case 2: {
                imgId = R.mipmap.ic_gps_2_ring;
                break;
            }
            case 3: {
                imgId = R.mipmap.ic_gps_full_ring;
                break;
            }
            case 4: {
                imgId = R.mipmap.ic_gps_full_ring;
                break;
            }
            default: {
            }
        }
        // Called in every case, so an out-of-range level resets the image instead of keeping the
        // previous one.
        setImageResource(imgId);
    }
}
