/*
 * Renders health readings as rows that show a type icon, a value with its unit and an HH:mm time.
 * convert chooses the icon and unit from the item's health type code. Items of type 5 must be
 * TRingBpModel instances, because they are cast to read the two pressures. The time field is read
 * as seconds since the epoch.
 */
package com.example.test.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.model.TRingBpModel;
import com.example.test.ui.model.TRingHealthItemModel;
import com.example.test.utils.AppUtils;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.device.callback.CommonHelpers;

public class TRingHealthDetailAdapter extends BaseQuickAdapter<TRingHealthItemModel,BaseViewHolder> {


    public TRingHealthDetailAdapter(ArrayList<TRingHealthItemModel>dataList){
        super(R.layout.item_ring_healthdetail,dataList);
    }

    @Override
    public final void convert(BaseViewHolder helper, TRingHealthItemModel item) {
        ImageView ivType = helper.getView(R.id.iv_item_healthtype);
        TextView tvValue = helper.getView(R.id.tv_item_healthvalue);
        TextView tvTime = helper.getView(R.id.tv_item_healthtime);

        // Type 0 shows plain BPM, 2 shows ms, and 3 appends the stress range name from AppUtils.
        // Types 1, 6 and any code not listed fall through to the SpO2 icon with a percent sign.
        if(item.getHealthType()== 0){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ring_detail_hr_icon));
            tvValue.setText(item.getHealthValue()+" BPM");
        }  else  if(item.getHealthType()== 2){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ring_detail_hr_icon));
            tvValue.setText(item.getHealthValue()+" ms");
        } else if(item.getHealthType()== 3){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ring_real_stress));
            tvValue.setText(item.getHealthValue()+" "+AppUtils.getPressRangeName(this.getContext(),item.getHealthValue()));
        } else if(item.getHealthType()== 4){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ic_bloodsugar));
            // The stored value is in tenths, so 56 becomes "5.6 mmol/L". Without a locale,
            // String.format uses the default one, which may print "5,6".
            tvValue.setText(String.format("%.1f",item.getHealthValue() / 10.0)+" mmol/L");
        } else if(item.getHealthType()== 5){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ic_bloodpressure));
            TRingBpModel tRingBpModel=(TRingBpModel)item;
            tvValue.setText(tRingBpModel.getSp()+"/"+tRingBpModel.getDp()+"mmHg");
        } else if(item.getHealthType()== 7){
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ic_bloodsugar));
            // Also stored in tenths, so 365 becomes "36.5 ℃".
            tvValue.setText(String.format("%.1f",item.getHealthValue() / 10.0)+" ℃");
        } else{
            ivType.setImageDrawable(this.getContext().getDrawable(R.mipmap.ring_detail_spo2_icon));
            tvValue.setText(item.getHealthValue()+" %");
        }
        // Seconds are turned into milliseconds, for example 3600 becomes 3600000. The 1000L forces
        // a long multiply so large values don't overflow int.
        long lTime = item.getHealthTime() * 1000L;
        String format =  "HH:mm";
        // Locale.ENGLISH keeps the digits Western. The hour and minute come from the device's
        // default time zone.
        Format  dateFormat= new SimpleDateFormat(format, Locale.ENGLISH);
        String timeStr= null;
        try {
            // On failure timeStr stays null, and setText(null) leaves the time view empty.
            timeStr = dateFormat.format(lTime);
        } catch (Exception e) {
            l6_2.c(CommonHelpers.buildLogMessage(lTime, " getTimeStr translate error ", e.getMessage()));
        }

        tvTime.setText(timeStr);
    }
}
