/*
 * Declares a callback that receives a result object together with a status value.
 */
package app.format;

import com.google.android.gms.internal.mlkit_vision_barcode.qf_2;

public interface ResultCallback {
    public void onResult(Object result, qf_2 status);

}
