/*
 * Maps each RingConnectBleService.OtaPlatform ordinal to a fixed case number: TELINK 1, PXI 2, ZK
 * 3, NORDIC 4, NONE 5. Code can then switch on an int that stays stable even if the enum's
 * constant order changes.
 */
package ota;

import com.example.blesdk.blering.RingConnectBleService;

public abstract class OtaPlatformSwitchMap {
    public static final int[] $SwitchMap$com$example$blesdk$blering$RingConnectBleService$OtaPlatform;

    static {
        // Sized to the enum's current constant count so that every ordinal has a slot, and
        // unmapped slots stay 0.
        int[] mapping = new int[RingConnectBleService.OtaPlatform.values().length];
        // Each NoSuchFieldError is swallowed separately, so a missing constant leaves its slot at
        // 0, which matches no case, while the other mappings are still filled.
        try {
            mapping[RingConnectBleService.OtaPlatform.TELINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RingConnectBleService.OtaPlatform.PXI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RingConnectBleService.OtaPlatform.ZK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RingConnectBleService.OtaPlatform.NORDIC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RingConnectBleService.OtaPlatform.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$blesdk$blering$RingConnectBleService$OtaPlatform = mapping;
    }
}
