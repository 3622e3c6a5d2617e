/*
 * Holds one sync session's callback, its timeout task and the connection objects that
 * SyncSessionManager.finish() releases and nulls. The startTime field holds
 * RingConnectGatt.sessionId when a connection exists at construction, else null.
 */
package app.sync2;

import dfu.FirmwareUpgradeController;
import app.dispatch.VelmeRixBleTransport;
import app.media.convert.ConverterRegistry;
import app.sync.DispatchTask;
import app.sync.FileDownloadCallback;

import com.example.blesdk.blering.RingConnectGatt;

public final class SyncSession {


    /**
     * Filled from RingConnectGatt.sessionId, not from a clock; null when no connection exists at
     * construction.
     */
    public final Long startTime;

    public final FileDownloadCallback callback;


    // ==================== 会话状态 ==================== //
    public boolean finished;


    // ==================== 会话资源 ==================== //

    public DispatchTask timeoutTask;
    public ConverterRegistry client;
    /**
     * The connector and transport are released by finish() in separate try blocks, then set to
     * null.
     */
    public FirmwareUpgradeController connector;
    public VelmeRixBleTransport closer;

    public SyncSession(FileDownloadCallback callback) {
        this.callback = callback;
        this.startTime = RingConnectGatt.connected
                ? Long.valueOf(RingConnectGatt.sessionId) : null;
    }

}
