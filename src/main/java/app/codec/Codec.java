package app.codec;

/** A codec that a CodecResolver maps to its numeric code. */
public interface Codec {
}
