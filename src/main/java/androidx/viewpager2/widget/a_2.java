package androidx.viewpager2.widget;

import com.example.blesdk.bean.sync.JLStepSyncBean;

import java.util.Comparator;

/** The app's comparator of kind 1: step samples in order of their time. */
public final class a_2 implements Comparator<Object> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((JLStepSyncBean) a).getTime(), ((JLStepSyncBean) b).getTime());
    }
}
