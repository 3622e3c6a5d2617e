/*
 * Holds one scanned Bluetooth device's name, signal strength, address, status codes and binding
 * state. It adds a name test for SmartBox-type devices and a text form for logging.
 */
package app.ble.device;

public final class BleDevice {


    public String bleName;
    public int bleRssi;
    public String bleMac;

    public int status;
    public int extraStatus;

    public int bindStatus; // 绑定状态
    public String rawDataFlag;
    public int pidType;

    public String getBleMac() {
        return bleMac;
    }


    /**
     * Matches by substring, so a name containing either marker anywhere counts. A null name gives
     * false.
     */
    public boolean isSmartBoxDevice() {
        return bleName != null
                && (bleName.contains("SmartBox") || bleName.contains("AC701N_watch"));
    }

    @Override
    public String toString() {
        // extraStatus and pidType are not included in this text.
        return "BleDevice{" +
                "bleName='" + bleName + '\'' +
                ", bleRssi=" + bleRssi +
                ", bleMac='" + bleMac + '\'' +
                ", status=" + status +
                ", bindStatus=" + bindStatus +
                ", rawDataFlag=" + rawDataFlag +
                '}';
    }
}
