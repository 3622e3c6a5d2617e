/*
 * One FileTransferListener class covers four steps of a firmware upgrade on BleManager, chosen by
 * type: 0 for the file read, 1 for upgrade preparation, 2 for step two, and any other value for
 * the reconnect step. Each error goes to io.reportFailure, tagged with that step's name. Each
 * success passes its result to the next step. File bytes are stored in io.firmwareData before
 * startUpgradePrepare runs. The prepare response updates the device config before continueUpgrade.
 * Step-two bytes go to sendFirmware. The last step's integer sets the protocol's encrypted flag
 * and the pending response code.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import androidx.recyclerview.widget.x_2;

import app.device.callbacks.MultiPurposeHandler;

import bluetooth.callback.BleManager;

import transfer.FileTransferListener;

import connection.ConnectionManager;

import protocol.ProtocolState;

import model.UpgradeResponse;

import logging.Logger2;

public final class StepCallback implements FileTransferListener
{
    public final int type;
    public final BleManager io;
    public final BluetoothDevice device;
    
    public StepCallback(BleManager host, BluetoothDevice device, int type) {
        
        this.type = type;
        io = host;
        this.device = device;
    }
    
    @Override
    public void onError(x_2 error) {
        
        switch (type) {
        case 0:
            io.reportFailure("ReadFileThread", error);
           
            break;
        case 1:
            io.reportFailure("upgradePrepare", error);
            break;
        case 2:
            io.reportFailure("upgradeStep02", error);
            break;
        
        default:
            io.reportFailure("readyToReconnectDevice", error);
        }
    }
    
    @Override
    public void onSuccess(Object obj) {
      
        switch (type) {
        case 0:
            byte[] data = (byte[]) obj;
            // A null read logs a length of 0, yet that null is still stored as firmwareData and
            // preparation still starts.
            Logger2.logEvent(io.tag, "ReadFileThread", new StringBuilder().append("onSuccess, length = ").append(data == null ? 0 : data.length).toString());
            io.firmwareData = data;
            io.startUpgradePrepare(device);
          
            break;
        case 1:
            UpgradeResponse response = (UpgradeResponse) obj;
            MultiPurposeHandler multiPurposeHandler = io.callbacks;
            multiPurposeHandler.updateDeviceConfig(device, response);
            io.continueUpgrade(device);
            
            break;
        case 2:
            byte[] data2 = (byte[]) obj;
            io.sendFirmware(device, data2);
            break;
            default:
                Integer result = (Integer) obj;
                // removeMessages(4665) on timeoutHandler runs before the result is applied.
                io.timeoutHandler.removeMessages(4665);
                if(io.connectionManager.isActive()){
                    ConnectionManager manager = io.connectionManager;
                    // A result of 1 marks the protocol state as encrypted, and any other value
                    // clears the flag; for example, 0 gives false. The flag is set only when the
                    // connection is active and has a state.
                    boolean encrypted = result == 1;
                    if (manager.state != null) {
                        ((ProtocolState) manager.state).encrypted = encrypted;
                    }
                }

                // The result is copied into responseCode and passed to processResponse only when a
                // response code is pending.
                if (  io.responseCode != null) {
                  io.responseCode.code =result;
                    BleManager.processResponse(io, device, io.responseCode);
                }
                break;
        }
    }
}
