/*
 * Carries a permission across a binder as one byte array: writeToParcel writes the protobuf bytes
 * that r2_2.b produces, and CREATOR parses them back with r2_2.s.
 */
package androidx.health.platform.client.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.health.platform.client.proto.r2_2;

/** A Health Connect permission as it crosses the binder: its protobuf bytes. */
public final class Permission implements Parcelable {
    public final r2_2 proto;

    public Permission(r2_2 proto) {
        this.proto = proto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(proto.b());
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel source) {
            // Malformed bytes make r2_2.s throw IllegalArgumentException, so a bad parcel fails
            // here.
            return new Permission(r2_2.s(source.createByteArray()));
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
