/*
 * Rebuilds a FastJsonResponse$Field from a Parcel. It reads tagged entries until the parcel
 * position reaches the end bound from p7_2.t, and stores each known field id into a local. It then
 * passes all nine locals to the Field constructor. Entries may arrive in any order, and ids that
 * never appear keep their defaults of null, 0 or false.
 */
package app.parcel.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;
import com.google.android.gms.internal.mlkit_vision_common.p7_2;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int end = p7_2.t(parcel);
        String outputFieldName = null;
        String concreteTypeName = null;
        zaa converter = null;
        int versionCode = 0;
        int typeIn = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        int safeParcelFieldId = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id, so a header of
            // 0x00080006 selects case 6.
            switch ((char) header) {
                case 1: {
                    versionCode = p7_2.o(parcel, header);
                    continue;
                }
                case 2: {
                    typeIn = p7_2.o(parcel, header);
                    continue;
                }
                case 3: {
                    typeInArray = p7_2.l(parcel, header);
                    continue;
                }
                case 4: {
                    typeOut = p7_2.o(parcel, header);
                    continue;
                }
                case 5: {
                    typeOutArray = p7_2.l(parcel, header);
                    continue;
                }
                case 6: {
                    outputFieldName = p7_2.g(parcel, header);
                    continue;
                }
                case 7: {
                    safeParcelFieldId = p7_2.o(parcel, header);
                    continue;
                }
                case 8: {
                    concreteTypeName = p7_2.g(parcel, header);
                    continue;
                }
                case 9: {
                    converter = (zaa) p7_2.f(parcel, header, zaa.CREATOR);
                    continue;
                }
                // Ids outside 1 to 9 go to p7_2.s, and the loop still ends only when dataPosition
                // reaches end.
                default: {
                    p7_2.s(parcel, header);
                    continue;
                }
            }
        }
        // Called once after the loop with the same end bound, before any Field is built.
        p7_2.k(parcel, end);
        return new FastJsonResponse$Field<>(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName,
                safeParcelFieldId, concreteTypeName, converter);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Returns a typed Field array of the requested length with every slot null.
        return new FastJsonResponse$Field[size];
    }
}
