package no.nordicsemi.android.mcumgr.ble.callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.VelmeRixBleTransport;
import channels.RequestChannel;
import no.nordicsemi.android.mcumgr.McuMgrScheme;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

/**
 * The SMP session of one link. Requests go into c; a worker writes each frame, then gathers the
 * notified chunks from d until the reply is whole (its header gives the length) and hands it to the
 * request's handler, or fails it with TransactionTimeoutException when the wait runs out. Closing
 * the channels with an error fails what is still queued.
 */
public final class c_2 {
    public final RequestChannel<a_2> c = new RequestChannel<>(64);
    public final RequestChannel<byte[]> d = new RequestChannel<>(64);
    public final VelmeRixBleTransport transport;

    public c_2(VelmeRixBleTransport transport) {
        this.transport = transport;
        Thread worker = new Thread(this::work, "SmpSession");
        worker.setDaemon(true);
        worker.start();
    }

    private void work() {
        while (true) {
            a_2 request;
            try {
                request = c.take(1000L);
            } catch (Throwable closed) {
                List<a_2> left = new ArrayList<>();
                c.drainTo(left);
                for (a_2 pending : left) {
                    pending.c.onError(closed);
                }
                return;
            }
            if (request == null) {
                continue;
            }
            d.drainTo(new ArrayList<>());
            transport.e(transport.writeCharacteristic, request.a).a();
            try {
                request.c.onResponse(awaitReply(request.b));
            } catch (Throwable error) {
                request.c.onError(error);
            }
        }
    }

    private byte[] awaitReply(long timeoutMs) throws Throwable {
        long deadline = System.currentTimeMillis() + timeoutMs;
        byte[] reply = new byte[0];
        int expected = -1;
        while (expected < 0 || reply.length < expected) {
            long left = deadline - System.currentTimeMillis();
            byte[] chunk = left > 0 ? d.take(left) : null;
            if (chunk == null) {
                throw new TransactionTimeoutException();
            }
            byte[] joined = new byte[reply.length + chunk.length];
            System.arraycopy(reply, 0, joined, 0, reply.length);
            System.arraycopy(chunk, 0, joined, reply.length, chunk.length);
            reply = joined;
            if (expected < 0) {
                try {
                    expected = McuMgrResponse.getExpectedLength(McuMgrScheme.BLE, reply);
                } catch (IOException notYet) {
                    expected = -1;
                }
            }
        }
        return reply;
    }
}
