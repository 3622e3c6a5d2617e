package app.wrapper;

import app.codec.Codec;

/** A codec that stands for another object, its delegate. */
public final class CodecWrapper implements Codec {
    public final Object delegate;

    public CodecWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
