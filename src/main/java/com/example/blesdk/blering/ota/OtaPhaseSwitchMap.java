/*
 * Builds a lookup table from each TelinkOtaService.OtaPhase ordinal to a fixed case number, so
 * code can switch on a phase by array index: SENDING_VERSION, SENDING_START, SENDING_DATA and
 * SENDING_END map to 1 through 4, and any other phase keeps 0.
 */
package com.example.blesdk.blering.ota;

public abstract class OtaPhaseSwitchMap {
 public static final int[] $SwitchMap$com$example$blesdk$blering$ota$TelinkOtaService$OtaPhase;

    static {
        // The array is sized from values() when the class loads, so a phase added to the enum gets
        // a slot that stays 0. Each assignment has its own try, so a NoSuchFieldError for one
        // absent constant skips only that entry.
        int[] iArr = new int[TelinkOtaService.OtaPhase.values().length];
        $SwitchMap$com$example$blesdk$blering$ota$TelinkOtaService$OtaPhase = iArr;
        try {
            iArr[TelinkOtaService.OtaPhase.SENDING_VERSION.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$example$blesdk$blering$ota$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$example$blesdk$blering$ota$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$example$blesdk$blering$ota$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_END.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
