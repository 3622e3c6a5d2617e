package app.resolver;

import app.codec.Codec;

/** Maps a codec to what it stands for. */
public interface CodecResolver {
    Object resolve(Codec codec);
}
