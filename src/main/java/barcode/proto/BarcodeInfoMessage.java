/*
 * Holds one barcode's two geometry fields and five text fields (format, raw text, title,
 * description, contact) as a message type on the l0_2 base class. A single default instance is
 * created when the class loads and is handed out by getDefaultInstance and by m. The method m
 * answers numbered requests: it returns a constant status byte, a j1_2 built from the default and
 * an info array, a new empty instance, a MessageBuilder, or the default itself. When a geometry
 * field is unset, its getter falls back to GeometryMessage.getDefaultInstance() instead of
 * returning the null field.
 */
package barcode.proto;

import builders.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;

public final class BarcodeInfoMessage extends l0_2 implements c1_2 {
    private static final BarcodeInfoMessage defaultInstance = new BarcodeInfoMessage();
    private  GeometryMessage cornerPoints;
    private GeometryMessage boundingBox;
    private String format;
    private String rawText;
    private  String title;
    private String description;
    private String contact;
    private int bitField0;

    // Registers the default instance with the message runtime.
    static {
        l0_2.h(BarcodeInfoMessage.class, defaultInstance);
    }

   public BarcodeInfoMessage () {
        // The chained assignment gives every text field a non-null empty string, so the text
        // getters on a fresh instance never return null.
        format = rawText = title = description = contact = "";
    }

    public static BarcodeInfoMessage getDefaultInstance() {
        return defaultInstance;
    }

  @Override
    public final Object m(int method, l0_2 argument) {
        // The request code is shifted down by one, so code 1 reaches case 0 and code 3 reaches
        // case 2. Codes with no case, such as 2 or 7, leave the switch and return null.
        switch (method - 1) {
            case 0: {
                // This type keeps no initialization byte, so the status request always answers 1.
                return (byte) 1;
            }
            case 2: {
                Object[] info = {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                return new j1_2(defaultInstance, "", info);
            }
            case 3: {
                return new BarcodeInfoMessage();
            }
            case 4: {
                return new MessageBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
        }
        return null;
    }

    public final GeometryMessage getCornerPoints() {
        GeometryMessage value = this.cornerPoints;
        // An unset cornerPoints is null, and the shared GeometryMessage default is returned in its
        // place; getBoundingBox below does the same for its field.
        if (value == null) {
            value = GeometryMessage.getDefaultInstance();
        }
        return value;
    }

    public final GeometryMessage getBoundingBox() {
        GeometryMessage value = this.boundingBox;
        if (value == null) {
            value = GeometryMessage.getDefaultInstance();
        }
        return value;
    }

    public final String getRawText() {
        return rawText;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getContact() {
        return contact;
    }

    public final String getFormat() {
        return format;
    }


}
