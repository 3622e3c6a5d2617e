/*
 * Lookup tables that map InitOperation and IoType ordinals to case numbers 1 to n for switch
 * statements. A constant missing at run time throws NoSuchFieldError, which is caught, so its
 * entry stays 0 and the rest of the table still builds.
 */
package com.example.blesdk.blering;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$example$blesdk$blering$RingConnectBleService$InitOperation;
    public static final int[] $SwitchMap$com$example$blesdk$blering$RingConnectBleService$IoType;

    static {
        // The array is sized from values().length, so every ordinal of the enum is a valid index.
        // Example: DISCOVER_SERVICES maps to 1 and REQUEST_MTU to 3.
        int[] initOperationMap = new int[RingConnectBleService.InitOperation.values().length];
        try {
            initOperationMap[RingConnectBleService.InitOperation.DISCOVER_SERVICES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            initOperationMap[RingConnectBleService.InitOperation.ENABLE_NOTIFY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            initOperationMap[RingConnectBleService.InitOperation.REQUEST_MTU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$blesdk$blering$RingConnectBleService$InitOperation = initOperationMap;
        // Same scheme for IoType: PXI_READ maps to 1, and so on up to EXTERNAL_WRITE at 5.
        int[] ioTypeMap = new int[RingConnectBleService.IoType.values().length];
        try {
            ioTypeMap[RingConnectBleService.IoType.PXI_READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ioTypeMap[RingConnectBleService.IoType.RW_WRITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ioTypeMap[RingConnectBleService.IoType.PXI_WRITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ioTypeMap[RingConnectBleService.IoType.TELINK_WRITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ioTypeMap[RingConnectBleService.IoType.EXTERNAL_WRITE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$blesdk$blering$RingConnectBleService$IoType = ioTypeMap;
    }
}
