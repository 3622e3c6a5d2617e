package processor;

import bluetooth.callback.BleManager;
import model.RecvRecord;

/**
 * Hands one received record to the manager's data processor on the processor's thread. Kind 1
 * is a payload received from the device.
 */
public final class ConvertRunnable implements Runnable {
    public final BleManager.DataProcessor processor;
    public final RecvRecord record;
    public final int kind;

    public ConvertRunnable(BleManager.DataProcessor processor, RecvRecord record, int kind) {
        this.processor = processor;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            processor.process(record);
        }
    }
}
