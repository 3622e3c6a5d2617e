/*
 * Timeout check bound to a connect token. When it runs, it acts only if
 * RingConnectManager.connectToken still equals that token, so a timer left from an earlier attempt
 * does nothing. Kind 0 covers the disconnect phase, and any other kind covers the connect phase.
 */
package app.sync;

import com.example.blesdk.blering.ManualDisconnectTask;
import com.example.blesdk.blering.RingBleError;
import com.example.blesdk.blering.RingConnectGatt;
import function.ObjectProvider;
import kotlin.Unit;

public final class WatchdogTask implements ObjectProvider {
    public final int kind;
    public final long token;

    public WatchdogTask(int kind, long token) {
        this.kind = kind;
        this.token = token;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                long token = this.token;
                // The disconnect timeout applies only while a disconnect is still under way for
                // the same token.
                if (token == RingConnectManager.connectToken && RingConnectManager.disconnecting) {
                    RingConnectManager bleConnectManager = RingConnectManager.INSTANCE;
                    RingConnectManager.logEvent("watchdog_timeout", "phase=disconnect token=" + token);
                    // Records whether RingConnectGatt still reports a connection before the
                    // failure is reported, and that snapshot decides the manual disconnect below.
                    RingConnectManager.sdkCheckPending = RingConnectGatt.connected;
                    bleConnectManager.notifyConnectFailed(RingConnectManager.currentDevice, RingBleError.TIMEOUT);
                    // The manual disconnect is posted to RingConnectGatt's main handler rather
                    // than run here.
                    if (RingConnectManager.sdkCheckPending) {
                        RingConnectManager.logEvent("recovery_blocked", "reason=sdk_still_connected");
                        RingConnectGatt.mainHandler.post(new ManualDisconnectTask());
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                long token = this.token;
                // Fires only during an unfinished connect: connecting is true, ready is false and
                // no disconnect is under way. For example, once connectToken has moved from 5 to
                // 6, a task created with 5 returns Unit without acting.
                if (token == RingConnectManager.connectToken && RingConnectManager.connecting && !RingConnectManager.ready && !RingConnectManager.disconnecting) {
                    RingConnectManager bleConnectManager = RingConnectManager.INSTANCE;
                    RingConnectManager.logEvent("watchdog_timeout", "phase=connect token=" + token);
                    // autoConnect is set before disconnect(), so it is already true when
                    // disconnect() runs.
                    RingConnectManager.autoConnect = true;
                    bleConnectManager.disconnect();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
