package response;

import transfer.FileTransferListener;

/** Carries the listener that gets the device's answer to one sent command. */
public class ResponseWrapper {
    public final FileTransferListener callback;

    public ResponseWrapper(FileTransferListener callback) {
        this.callback = callback;
    }
}
