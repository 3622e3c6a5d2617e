/*
 * Runs one of two deferred actions on a BleManager, chosen by type. Types 0, 1 and 2 all empty the
 * pending command list. Any other type reports a failure tagged "startReadFileThread", using the
 * value db_2.a builds from 20484.
 */
package app.bluetooth3;

import androidx.recyclerview.widget.x_2;

import bluetooth.callback.BleManager;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;

import java.util.ArrayList;

public final class StepRunnable implements Runnable
{
    public final int type;
    public final BleManager io;
    
    public StepRunnable(BleManager host, int type) {
     
        this.type = type;
        io = host;
    }
    
    @Override
    public void run() {
        
        switch (type) {
        case 0:
            ((ArrayList) io.pendingCommands.items).clear();
            break;
        case 1:
            ((ArrayList) io.pendingCommands.items).clear();
            break;
        case 2:
            ((ArrayList) io.pendingCommands.items).clear();
            break;
        default:
            x_2 error = db_2.a(20484);
            io.reportFailure("startReadFileThread", error);
            break;
        }
    }
}
