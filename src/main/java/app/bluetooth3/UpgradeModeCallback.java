/*
 * Handles two replies from the device, chosen by type: 0 is for the request to enter upgrade mode,
 * and any other value is for leaving it. A result of 0 moves on, to startUpgradeTransfer or
 * finishExitUpdateMode. Any other code is turned into an error through db_2 and sent to this
 * class's own onError, so both failure paths end in reportFailure under their step name.
 */
package app.bluetooth3;

import android.util.Log;

import androidx.recyclerview.widget.x_2;

import bluetooth.callback.BleManager;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;

import transfer.FileTransferListener;

import logging.Logger2;

public final class UpgradeModeCallback implements FileTransferListener
{
    public final int type;
    public final BleManager io;
    
    public UpgradeModeCallback(BleManager host, int type) {
      
        this.type = type;
        io = host;
    }
    
    @Override
    public void onError(x_2 error) {
      
        switch (type) {
        case 0:
            io.reportFailure("upgradeStep03", error);
            break;
        
        default:
            // The flag is set before the failure is reported, so it is already true while
            // reportFailure runs.
            io.exitingUpdateMode = true;
            io.reportFailure("exitUpdateMode", error);
        }
    }
    
    @Override
    public void onSuccess(Object obj) {
        switch (type) {
        case 0:
            Integer ret = (Integer) obj;
            Logger2.log(Log.DEBUG, io.tag, new StringBuilder().append("Step3.请求进入升级模式, 结果码: ").append(ret).toString());
            if(ret ==0) {
              
                io.startUpgradeTransfer();
            } else{
               onError(db_2.c(16385, "Device is not allowed to enter the upgrade mode : " + ret));
            }
            break;
        default:
            Integer result2 = (Integer) obj;
            Logger2.logResult(io.tag, "exitUpdateMode", "onSuccess >>> " + result2);
            if (result2 == 0) {
                io.finishExitUpdateMode();
            } else {
                onError(db_2.b(16385, result2, "Device return a bad code : " + result2));
            }
            break;
        }
    }
}
