/*
 * Passes a delete request's protobuf bytes through a parcel without parsing them: writeToParcel
 * writes the array, and CREATOR reads it back with createByteArray.
 */
package androidx.health.platform.client.request;

import android.os.Parcel;
import android.os.Parcelable;

/** A Health Connect request naming the records to delete, as protobuf bytes that cross the binder. */
public final class DeleteDataRequest implements Parcelable {
    public final byte[] proto;

    public DeleteDataRequest(byte[] proto) {
        this.proto = proto;
    }

    @Override
    public int describeContents() {
        // The parcel holds only a byte array and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(proto);
    }

    public static final Creator<DeleteDataRequest> CREATOR = new Creator<DeleteDataRequest>() {
        @Override
        public DeleteDataRequest createFromParcel(Parcel source) {
            return new DeleteDataRequest(source.createByteArray());
        }

        @Override
        public DeleteDataRequest[] newArray(int size) {
            return new DeleteDataRequest[size];
        }
    };
}
