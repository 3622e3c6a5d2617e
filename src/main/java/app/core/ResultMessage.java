package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;
import transfer.FileTransferListener;

/**
 * Hands a transfer's outcome to its listener on the thread that runs it: kind 11 reports the
 * exception that broke reading the file, as the I/O error 16388 with the exception's message.
 */
public final class ResultMessage implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResultMessage(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 11) {
            Throwable error = (Throwable) value;
            ((FileTransferListener) target).onError(db_2.c(16388, String.valueOf(error.getMessage())));
        }
    }
}
