/*
 * Result of picking content, holding a local Uri and a path. toString prints the Uri under the
 * label originUri, plus a fixed null extra.
 */
package app.crop;

import android.net.Uri;

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2;

public final class PickResult extends m1_2 {
    public Uri localUri;
    public String localPath;

    @Override
    public final String toString() {
        return "PickResult("
                + " extra=null,\n"
                + "originUri=" + localUri + ",\n"
                + " localPath='" + localPath + "'"
                + ")";
    }
}
