package app.ui.adapter;

/**
 * The card list's selection listener. CardAdapter keeps it and OptionClickListener acts on it,
 * through the SwitchListener that the edit-card screen hands in; it declares no call of its own.
 */
public interface ItemSelectListener {
}
