/*
 * Holds the state of one OTA transfer: the callback to report to, the data and transfer queue, the
 * pending timers, and the start time used for the cost log. OtaSessionManager.current points at
 * the live session, and OtaSessionManager.finish() clears its resources.
 */
package app.sync2;

import android.os.SystemClock;

import app.sync.FileDownloadCallback;
import app.transfer.TaskQueue;

import com.example.blesdk.blering.RingConnectGatt;

public final class OtaSession {


    public final Long traceId;

    /** 会话开始时间 */
    public final long startElapsed;

    /**
     * Set to null by finish(), so it is not readable after the session ends.
     */
    public byte[] data;
    /** The size of the firmware image being sent. */
    public int totalSize;

    /** 会话回调 */
    public final FileDownloadCallback callback;


    // ==================== 会话状态 ==================== //

    public int progress;
    /**
     * A non-zero value makes finish() post a CommandTimeoutTask carrying it; 0 skips that step.
     */
    public long sessionId;


    /** 会话是否已结束 */
    public boolean finished;


    // ==================== 会话资源 ==================== //

    public TaskQueue transfer;
    /**
     * Both timers run on OtaSessionManager.mainHandler and are cancelled and nulled by finish().
     */
    public TimeoutTask retryTask;
    public TimeoutTask timeoutTask;

    public OtaSession(FileDownloadCallback callback) {
        this.callback = callback;
        // Captured only if RingConnectGatt reports a connection at construction; otherwise null.
        this.traceId = RingConnectGatt.connected
                ? Long.valueOf(RingConnectGatt.sessionId) : null;
        this.startElapsed = SystemClock.elapsedRealtime();
    }

}
