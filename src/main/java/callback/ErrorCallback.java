package callback;

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2;

/** The caller's end of an image pick: the last step's result, or the failure that stopped it. */
public interface ErrorCallback {
    void onError(Exception e);

    void onSuccess(m1_2 result);
}
