package support;

import transport.TransportInfo;

/** Gathers a transport context's backend, priority and extras; build() checks the backend is set. */
public final class TransportInfoBuilder {
    public String backendName;
    public int priority;
    public byte[] extras;

    public TransportInfo build() {
        if (backendName == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new TransportInfo(backendName, priority, extras);
    }
}
