/*
 * Encoder contract: write a long or an object under a field descriptor; each call returns an
 * encoder so calls can chain.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoder {
    ObjectEncoder encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectEncoder encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
