/*
 * Binds one device option row in a multi-type list. It copies the model's action type, icon, name,
 * highlight flag and hint into the row view, and wires a switch listener for switch rows. It then
 * picks a background and text colour from the app theme and the row's position. The take-photo row
 * gets the top block shape, the power-off row the bottom one and every other row the middle one.
 * Theme styles 1 and 2 use the white blocks with black text, and style 0 uses the default blocks
 * with white text.
 */
package app.ring.ui;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.DeviceOptionModel;
import com.example.test.ui.view.TRingActionItemView;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_barcode.ac_2;

import app.dispatch.CallbackDispatcher;
import listener.OnSupportSwitchItemStatusListener;
import listener.ItemCheckListener;

public final class OptionItemProvider extends BaseItemProvider {
    /**
     * Stays null until setOnSwitchItemStatusListener is called.
     */
    public ItemCheckListener onSwitchChangeListener;


    public void setOnSupportSwitchItemStatusListener(OnSupportSwitchItemStatusListener listener) {
    }

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        this.onSwitchChangeListener = listener;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public final int getItemViewType() {
        // This value must equal the item type the adapter reports for device option models, or
        // those rows are not routed to this provider.
        return 10086;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public final int getLayoutId() {
        return R.layout.item_ring_device_option;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        DeviceOptionModel deviceOptionModel = (DeviceOptionModel) obj;
        TRingActionItemView tRingActionItemView = (TRingActionItemView) baseViewHolder.getView(R.id.action_view);
        tRingActionItemView.setItemType(deviceOptionModel.getActionType());
        tRingActionItemView.setItemResource(deviceOptionModel.getOptionRes());
        tRingActionItemView.setHighTips(deviceOptionModel.isHighTips());
        tRingActionItemView.setItemName(deviceOptionModel.getOptionStr());
        String optionHint = deviceOptionModel.getOptionHint();
        // A null hint, an empty one or the literal text "null" in any letter case all show as an
        // empty hint, so a stringified null never reaches the view.
        if (optionHint == null || optionHint.length() == 0 || "null".equalsIgnoreCase(optionHint)) {
            tRingActionItemView.setHintStr("");
        } else {
            tRingActionItemView.setHintStr(deviceOptionModel.getOptionHint());
        }
        // Only action type 1 gets the switch listener and its open state; the dispatcher is given
        // this provider and the row's model.
        if (deviceOptionModel.getActionType() == 1) {
            tRingActionItemView.setOnSwitchStatusChangListener(new CallbackDispatcher(2, this, deviceOptionModel));
            tRingActionItemView.setItemOpen(deviceOptionModel.isChecked());
        }
        // Creates the shared settings store if none exists yet, because the theme is read from it
        // just below.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        int appThemeStyle = UserSettingsStore.instance.getAppThemeStyle();
        // Style 0 skips to the default blocks at the end, styles 1 and 2 take the white blocks,
        // and any other style returns with the background and font colour left unset by this call.
        if (appThemeStyle != 0) {
            if (appThemeStyle != 1 && appThemeStyle != 2) {
                return;
            }
            if (deviceOptionModel.getId() == R.id.av_take_photo) {
                tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_white_top));
            } else if (deviceOptionModel.getId() == R.id.av_power_off) {
                tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_white_bottom));
            } else {
                tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_white_mid));
            }
            tRingActionItemView.setFontColor(this.context.getColor(R.color.color_black));
            return;
        }
        if (deviceOptionModel.getId() == R.id.av_take_photo) {
            tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_top));
        } else if (deviceOptionModel.getId() == R.id.av_power_off) {
            tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_bottom));
        } else {
            tRingActionItemView.setBackground(ac_2.b(getContext(), R.drawable.shape_block_mid));
        }
        tRingActionItemView.setFontColor(this.context.getColor(R.color.color_white));
    }
}
