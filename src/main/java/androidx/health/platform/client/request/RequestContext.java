/*
 * Carries the caller details of a Health Connect call through a parcel: writeToParcel writes the
 * four fields in a fixed order, and CREATOR reads them back in that same order.
 */
package androidx.health.platform.client.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Who makes a Health Connect call: the calling package, its SDK version and whether it is in front. */
public final class RequestContext implements Parcelable {
    public final String callingPackage;
    public final int sdkVersion;
    public final String permissionToken;
    public final boolean isInForeground;

    public RequestContext(String callingPackage, int sdkVersion, String permissionToken, boolean isInForeground) {
        this.callingPackage = callingPackage;
        this.sdkVersion = sdkVersion;
        this.permissionToken = permissionToken;
        this.isInForeground = isInForeground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callingPackage);
        dest.writeInt(sdkVersion);
        dest.writeString(permissionToken);
        // The boolean travels as the int 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(isInForeground ? 1 : 0);
    }

    public static final Creator<RequestContext> CREATOR = new Creator<RequestContext>() {
        @Override
        public RequestContext createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads follow the write order;
            // reordering either side would swap the two strings.
            return new RequestContext(source.readString(), source.readInt(), source.readString(), source.readInt() != 0);
        }

        @Override
        public RequestContext[] newArray(int size) {
            return new RequestContext[size];
        }
    };
}
