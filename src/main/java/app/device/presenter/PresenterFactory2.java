/*
 * ObjectProvider used for lazy values on DialPresenterBase: the kind picks whether a download
 * callback or a progress listener is built for the owner.
 */
package app.device.presenter;

import function.ObjectProvider;

public final class PresenterFactory2 implements ObjectProvider {

    public final int kind;
    public final DialPresenterBase owner;

    @Override
    public final Object invoke() {
        // Kind 0 gives FileDownloadCallback, and any other value, negatives included, gives
        // DownloadProgressListener. Each invoke builds a new instance.
        switch (kind) {
            case 0:
                return new FileDownloadCallback(owner);
            default:
                return new DownloadProgressListener(owner);
        }
    }
    public PresenterFactory2(DialPresenterBase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
