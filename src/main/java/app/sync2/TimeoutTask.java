/*
 * Timer posted on OtaSessionManager.mainHandler that aborts its OTA session if the session is
 * still current when the timer fires. Type 0 aborts with code 0x2105, and any other type aborts
 * with 0x2103.
 */
package app.sync2;

public final class TimeoutTask implements Runnable {

    public final int type;
    public final OtaSession session;

    public TimeoutTask(OtaSession otaSession, int type) {
        this.type = type;
        this.session = otaSession;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                OtaSession otaSession = this.session;
                // The identity check makes a leftover timer for a replaced or finished session do
                // nothing.
                if (OtaSessionManager.current == otaSession) {
                    OtaSessionManager.abort(otaSession, 0x2105);
                }
                break;
            default:
                OtaSession otaSession2 = this.session;
                if (OtaSessionManager.current == otaSession2) {
                    OtaSessionManager.abort(otaSession2, 0x2103);
                }
                break;
        }

    }
}
