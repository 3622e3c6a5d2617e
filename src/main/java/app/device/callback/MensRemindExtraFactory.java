/*
 * Reads one of four boolean flags from the intent that started MensRemindModelActivity, chosen by
 * the selector fixed at construction. Selector 0 reads isMensRemind, 1 reads isOvulRemind, 2 reads
 * isOvulHighRemind, and any other value reads isOvulOverRemind. Each call returns the flag boxed
 * as a Boolean.
 */
package app.device.callback;

import android.content.Intent;

import com.example.test.ui.device.activity.MensRemindModelActivity;
import function.ObjectProvider;

public final class MensRemindExtraFactory implements ObjectProvider {
    public final int selector;
    public final MensRemindModelActivity activity;

    public MensRemindExtraFactory(MensRemindModelActivity mensRemindModelActivity, int selector) {
        this.selector = selector;
        this.activity = mensRemindModelActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        MensRemindModelActivity mensRemindModelActivity = this.activity;
        // This starts as false, so a null intent or a missing extra both give Boolean.FALSE.
        boolean z = false;
        switch (this.selector) {
            case 0: {
                int defaultValue = MensRemindModelActivity.DEFAULT_VALUE;
                Intent intent = mensRemindModelActivity.getIntent();
                if (intent != null) {
                    z = intent.getBooleanExtra("isMensRemind", false);
                }
                return Boolean.valueOf(z);
            }
            case 1: {
                int defaultValue = MensRemindModelActivity.DEFAULT_VALUE;
                Intent intent = mensRemindModelActivity.getIntent();
                if (intent != null) {
                    z = intent.getBooleanExtra("isOvulRemind", false);
                }
                return Boolean.valueOf(z);
            }
            case 2: {
                int defaultValue = MensRemindModelActivity.DEFAULT_VALUE;
                Intent intent = mensRemindModelActivity.getIntent();
                if (intent != null) {
                    z = intent.getBooleanExtra("isOvulHighRemind", false);
                }
                return Boolean.valueOf(z);
            }
            // Any selector outside 0 to 2, including negative values, lands here.
            default: {
                int defaultValue = MensRemindModelActivity.DEFAULT_VALUE;
                Intent intent = mensRemindModelActivity.getIntent();
                if (intent != null) {
                    z = intent.getBooleanExtra("isOvulOverRemind", false);
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
