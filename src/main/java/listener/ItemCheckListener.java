package listener;

/**
 * Told by a list's switch rows (alarms, device options, message apps, QR codes) that the switch
 * of the row at position was turned on or off.
 */
public interface ItemCheckListener {

    void onSwitchChanged(int position, boolean isChecked);
}
