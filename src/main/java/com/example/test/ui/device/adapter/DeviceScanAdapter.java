/*
 * Binds each scanned Bluetooth device to the item_device row: its name and address, a type icon
 * chosen from its pid type, and a signal level view.
 */
package com.example.test.ui.device.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.BleDeviceModel;
import com.example.test.ui.view.GpsSingleView;

import java.util.List;

public class DeviceScanAdapter extends BaseQuickAdapter<BleDeviceModel, BaseViewHolder> {
    public DeviceScanAdapter(List<BleDeviceModel> data) {
        super(R.layout.item_device, data);
    }

    /** The screen is not kept; rows are bound from the list alone. */
    public DeviceScanAdapter(Context context, List<BleDeviceModel> data) {
        this(data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, BleDeviceModel item) {
        holder.setText(R.id.ble_name, item.getName());
        holder.setText(R.id.tv_ble_mac, item.getMac());
        // Pid type 3 selects the second icon and 4 the third. Any other value falls back to the
        // first, so pid type 5 shows ring_icon_type1.
        if (item.getPidType() == 3) {
            holder.setImageResource(R.id.iv_ble_type, R.mipmap.ring_icon_type2);
        } else if (item.getPidType() == 4) {
            holder.setImageResource(R.id.iv_ble_type, R.mipmap.ring_icon_type3);
        } else {
            holder.setImageResource(R.id.iv_ble_type, R.mipmap.ring_icon_type1);
        }
        GpsSingleView view = holder.getView(R.id.ble_rssi);
        // The model's level goes to the signal view unchanged; no scaling happens here.
        view.setLevel(item.getLevel());
    }
}
