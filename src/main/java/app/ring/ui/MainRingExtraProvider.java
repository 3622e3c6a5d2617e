/*
 * Supplies lazily computed values for TMainRingActivity. A single class serves several call sites,
 * and the type fixed at construction picks which value each invoke returns.
 */
package app.ring.ui;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import com.example.test.ui.testui.TMainRingActivity;
import app.handler.CallbackHandler;

/** Aggregated lambdas for TMainRingActivity. */
public final class MainRingExtraProvider implements Function0<Object> {
    public final int type;
    public final TMainRingActivity activity;

    public MainRingExtraProvider(TMainRingActivity activity, int type) { this.type = type; this.activity = activity; }

    /**
     * type selects the value: 0 reads login_platform, 1 reads is_need_info, any other value builds
     * a CallbackHandler that hands its messages to the activity.
     */
    @Override
    public final Object invoke() {
        TMainRingActivity a = activity;
        switch (type) {
            case 0: {
                int defaultIntValue = TMainRingActivity.defaultTab;
                Intent intent = a.getIntent();
                // The extra is returned boxed as an Integer. It is 0 both when the activity has no
                // intent and when login_platform is absent.
                return intent != null ? intent.getIntExtra("login_platform", 0) : 0;
            }
            case 1: {
                int defaultIntValue = TMainRingActivity.defaultTab;
                Intent intent = a.getIntent();
                // The extra is returned boxed as a Boolean. It is false when there is no intent or
                // no is_need_info extra.
                return intent != null ? intent.getBooleanExtra("is_need_info", false) : false;
            }
            default: {
                int defaultIntValue = TMainRingActivity.defaultTab;
                // Each call with a type other than 0 or 1, negatives included, builds a fresh
                // handler rather than reusing an earlier one.
                return new CallbackHandler(a);
            }
        }
    }
}
