package androidx.recyclerview.widget;

/**
 * Receives the inserts, removals, moves and changes a list update consists of.
 */
public interface b extends ListUpdateCallback {
}
