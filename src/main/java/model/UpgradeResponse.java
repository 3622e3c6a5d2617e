package model;

/**
 * What the device answered about itself and its upgrade: the link modes it runs, its SDK type and
 * MTU, whether it is already in upgrade mode, and the result code of the last upgrade command.
 */
public class UpgradeResponse {
    public Boolean needsAppInfo;
    public int bleMode;
    public int sppMode;
    public int sdkType;
    public int mtu;
    public int phyChangeFlag;
    public Boolean inUpgradeMode;
    public Boolean supportsLargeMtu;
    public int code;

    @Override
    public String toString() {
        return "UpgradeResponse{needsAppInfo=" + needsAppInfo + ", bleMode=" + bleMode + ", sppMode=" + sppMode
                + ", sdkType=" + sdkType + ", mtu=" + mtu + ", inUpgradeMode=" + inUpgradeMode
                + ", supportsLargeMtu=" + supportsLargeMtu + ", code=" + code + "}";
    }
}
