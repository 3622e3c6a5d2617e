/*
 * Context that accepts string or boolean values, returning a context for chaining.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String str) throws IOException;

    ValueEncoderContext add(boolean z) throws IOException;
}
