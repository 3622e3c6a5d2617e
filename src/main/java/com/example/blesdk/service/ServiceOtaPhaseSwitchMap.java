/*
 * Keeps a second, separate array with the same mapping for TelinkOtaService.OtaPhase, the enum
 * imported from the blering.ota package. SENDING_VERSION, SENDING_START, SENDING_DATA and
 * SENDING_END map to 1 through 4, and unlisted phases stay 0.
 */
package com.example.blesdk.service;

import com.example.blesdk.blering.ota.TelinkOtaService;

public abstract class ServiceOtaPhaseSwitchMap {
 public static final int[] $SwitchMap$com$example$blesdk$service$TelinkOtaService$OtaPhase;

    static {
        // One slot per enum constant, filled in the same order as the other map; a phase missing
        // at run time only leaves its own slot at 0.
        int[] iArr = new int[TelinkOtaService.OtaPhase.values().length];
        $SwitchMap$com$example$blesdk$service$TelinkOtaService$OtaPhase = iArr;
        try {
            iArr[TelinkOtaService.OtaPhase.SENDING_VERSION.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$example$blesdk$service$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$example$blesdk$service$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$example$blesdk$service$TelinkOtaService$OtaPhase[TelinkOtaService.OtaPhase.SENDING_END.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
