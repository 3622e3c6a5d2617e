package androidx.camera.camera2.internal.compat;

import android.os.Handler;

/** The handler that camera callbacks are posted on before API 28, where no executor can be given. */
public final class j_2 {
    public final Handler a;

    public j_2(Handler handler) {
        this.a = handler;
    }
}
