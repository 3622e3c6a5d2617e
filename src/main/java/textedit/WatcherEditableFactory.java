package textedit;

import android.text.Editable;

/**
 * The editable factory shared by watched edit texts: one instance, made under lock. watcherClass
 * is the layout's change-watcher class when the platform has it, else null.
 */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class watcherClass;
}
