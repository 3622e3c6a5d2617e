/*
 * invoke returns a value chosen by the mode fixed at construction: modes 0, 1 and 3 give a Float,
 * mode 2 gives a new VideoPlayerHolder, and every other mode gives a newly filled
 * DatePickerConfig. Each call builds a new object; nothing is cached.
 */
package app.preview;

import android.content.Context;
import android.view.ViewConfiguration;

import app.dialog.DatePickerConfig;
import function.ObjectProvider;
import app.video.VideoPlayerHolder;

import java.util.ArrayList;

public final class ContextConfigProvider implements ObjectProvider {
    public final Context view;
    public final int mode;

    public ContextConfigProvider(Context view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (mode){
            case 0:
                // Four times the context's scaled touch slop, boxed as a Float; e.g. a slop of 8
                // px gives 32.0.
                return Float.valueOf(((float) ViewConfiguration.get(view).getScaledTouchSlop()) * 4.0f);
            case 1:
                return Float.valueOf(((float) ViewConfiguration.get(view).getScaledTouchSlop()) * 4.0f);
            case 2:
                // Mode 2 returns a new player holder. The application context lookup result is
                // discarded.
                VideoPlayerHolder exoVideoView = new VideoPlayerHolder();
                view.getApplicationContext();
                return exoVideoView;
            case 3:
                return Float.valueOf(((float) ViewConfiguration.get(view).getScaledTouchSlop()) * 4.0f);
            default:
                // Any mode not matched above, negative ones included, ends here. The config gets
                // Chinese button and unit labels, an empty item list and a looping wheel, and can
                // be cancelled by a touch outside.
                DatePickerConfig config = new DatePickerConfig();
                config.context = view;
                config.cancelable = true;
                config.canceledOnTouchOutside = true;
                config.showTitle = true;
                config.cancelText = "取消";
                config.confirmText = "确定";
                config.items = new ArrayList<>();
                config.wheelLoop = true;
                config.yearUnit = "年";
                config.monthUnit = "月";
                config.dayUnit = "日";
                config.hourUnit = "时";
                config.minuteUnit = "分";
                config.secondUnit = "秒";
                return config;
        }
    }

}
