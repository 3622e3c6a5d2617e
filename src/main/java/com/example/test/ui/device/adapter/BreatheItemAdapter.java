/*
 * Binds each breathing record to a row that shows its start as a formatted date and its length in
 * minutes.
 */
package com.example.test.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.blesdk.bean.sync.BreatheItemBean;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.device.callback.CommonHelpers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BreatheItemAdapter extends BaseQuickAdapter<BreatheItemBean, BaseViewHolder> {

    public BreatheItemAdapter(int layoutId, @Nullable List<BreatheItemBean> data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, BreatheItemBean itemBean) {

        String dateStr = null;
        // The bean's time is in seconds and format expects milliseconds, e.g. 1700 becomes
        // 1700000; multiplying by a long keeps the product in long range.
        long timeMills = itemBean.getTimeMills() * 1000L;
        // A new formatter is made on each bind, in the default time zone, with an English locale
        // so digits and layout do not follow the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        try {
            dateStr = simpleDateFormat.format(timeMills);
        } catch (Exception e) {
            // If formatting fails, dateStr stays null, so the time view is given null text.
            l6_2.c(CommonHelpers.concatLong(timeMills, " date translate error ", e.getMessage()));
        }
        baseViewHolder.setText(R.id.time, dateStr);

        baseViewHolder.setText(R.id.content, itemBean.getTimeLen() + " min");
    }
}
