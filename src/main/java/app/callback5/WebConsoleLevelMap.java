package app.callback5;

import android.webkit.ConsoleMessage;

public abstract class WebConsoleLevelMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    // Maps console message levels to switch indices; levels missing at runtime are skipped
    static {
        // Sized from the runtime enum so any ordinal fits; every level except ERROR and WARNING
        // keeps 0, which a switch treats as its default.
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
