package app.device.ui;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.AlarmModel;
import com.example.test.utils.AppUtils;

import java.util.Locale;

import listener.ItemCheckListener;

/**
 * One alarm row of the alarm list (AlarmAdapter): its time, its label, its repeat days and its on/off switch. A toggle reaches
 * the listener through CheckedListener with the row's current position.
 */
public final class SwitchItemProvider extends BaseItemProvider<AlarmModel> {

    public ItemCheckListener listener;

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_alarm;
    }

    @Override
    public void convert(BaseViewHolder helper, AlarmModel item) {
        helper.setText(R.id.tv_alarm_time,
                String.format(Locale.ENGLISH, "%02d:%02d", item.getStartHour(), item.getStartMin()));
        // the label the user typed, when there is one
        boolean tagged = AppUtils.isValidText(item.getAlarmTag());
        helper.setGone(R.id.tv_alarm_tag, !tagged);
        helper.setText(R.id.tv_alarm_tag, tagged ? item.getAlarmTag() : "");
        helper.setText(R.id.tv_alarm_repeat, AppUtils.getRepeatText(getContext(), item.getRepeatModel()));
        CompoundButton alarmSwitch = helper.getView(R.id.alarm_switch);
        // The old listener is dropped first, so setting the reused row's state reports nothing.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(item.isOpen());
        alarmSwitch.setOnCheckedChangeListener(new CheckedListener(this, item, 0));
    }
}
