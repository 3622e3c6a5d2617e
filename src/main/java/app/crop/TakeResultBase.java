/*
 * Base for take results, holding the file the result was saved to in a public, mutable field.
 */
package app.crop;

import com.google.android.gms.internal.mlkit_vision_barcode.m1_2;

import java.io.File;

public abstract class TakeResultBase extends m1_2 {
    public File savedFile;
}
