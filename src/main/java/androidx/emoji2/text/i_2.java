package androidx.emoji2.text;

import fontcompat.TypefaceReceiver;
import handlers.FontRequestHolder;

/**
 * Tells a font request's receiver, on the thread that runs it, that the request failed with code.
 * kind is the value its creator gives it.
 */
public final class i_2 implements Runnable {
    public final int code;
    public final int kind;
    public final Object target;

    public i_2(int code, int kind, Object target) {
        this.code = code;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        TypefaceReceiver receiver = (TypefaceReceiver) ((FontRequestHolder) target).receiver;
        if (receiver != null) {
            receiver.onFailed(code);
        }
    }
}
