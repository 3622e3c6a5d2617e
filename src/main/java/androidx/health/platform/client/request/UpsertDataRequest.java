package androidx.health.platform.client.request;

import android.os.Parcel;
import android.os.Parcelable;

/** A Health Connect request naming the records to insert or update, as protobuf bytes that cross the binder. */
public final class UpsertDataRequest implements Parcelable {
    public final byte[] proto;

    public UpsertDataRequest(byte[] proto) {
        this.proto = proto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(proto);
    }

    public static final Creator<UpsertDataRequest> CREATOR = new Creator<UpsertDataRequest>() {
        @Override
        public UpsertDataRequest createFromParcel(Parcel source) {
            return new UpsertDataRequest(source.createByteArray());
        }

        @Override
        public UpsertDataRequest[] newArray(int size) {
            return new UpsertDataRequest[size];
        }
    };
}
