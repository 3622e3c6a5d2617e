/*
 * Glide data-fetcher factory whose kind selects the input type it serves. b builds the fetcher for
 * one input and a reports the data class it accepts, so both switches must agree on kind. Kind 0
 * handles ByteBuffer, and the other kinds build an h_2.
 */
package app.fetcher;

import android.os.ParcelFileDescriptor;

import app.image.ByteBufferFetcher;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class DataFetcherFactory implements f_2 {
    public final int kind;

    public DataFetcherFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final g b(Object data) {
        // Kind 0 casts the input to ByteBuffer and passes 2 to the fetcher. Kind 1 passes the
        // object uncast, while other kinds cast to ParcelFileDescriptor first, so input of the
        // wrong type throws ClassCastException here.
        switch (kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                return new ByteBufferFetcher(byteBuffer, 2);
            case 1:
                return new h_2(data);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) data;
                return new h_2(parcelFileDescriptor);
        }
    }

    @Override
    public final Class a() {
        // Kind 1 declares no data class and throws UnsupportedOperationException whenever its
        // class is requested.
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
