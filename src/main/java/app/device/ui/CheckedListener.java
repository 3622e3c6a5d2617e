/*
 * Switch listener that tells a provider's listener which row was toggled and to what, by looking
 * up the bound alarm model's adapter position at toggle time.
 */
package app.device.ui;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.example.test.ui.device.model.AlarmModel;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseItemProvider provider;
    /**
     * 0 means the provider is a SwitchItemProvider and any other value a RingSwitchItemProvider; a
     * mismatch throws ClassCastException on the cast.
     */
    public final int kind;
    public final AlarmModel model;
    public CheckedListener(BaseItemProvider baseItemProvider, AlarmModel alarmModel, int type) {
        this.kind = type;
        this.provider = baseItemProvider;
        this.model = alarmModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                SwitchItemProvider switchItemProvider = (SwitchItemProvider) this.provider;
                // Nothing is sent when no listener is set or the provider has no adapter, in both
                // branches alike.
                if (switchItemProvider.listener != null && switchItemProvider.getAdapter() != null) {
                    switchItemProvider.listener.onSwitchChanged(switchItemProvider.getAdapter().getItemPosition(this.model), isChecked);
                }
                return;
            default:
                RingSwitchItemProvider ringSwitchItemProvider = (RingSwitchItemProvider) this.provider;
                if (ringSwitchItemProvider.listener != null && ringSwitchItemProvider.getAdapter() != null) {
                    ringSwitchItemProvider.listener.onSwitchChanged(ringSwitchItemProvider.getAdapter().getItemPosition(this.model), isChecked);
                }
                return;
        }

    }
}
