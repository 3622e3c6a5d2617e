/*
 * Posts either an init-result callback with a success flag and a message, or a torch on/off
 * request against a TorchController. The first constructor takes an explicit opCode for the two
 * callback forms. The second fixes opCode at 2 for the torch path, where value is the object whose
 * b method receives any failure or cancellation exception.
 */
package com.belsara.xkllmagent.tts;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.b;
import androidx.lifecycle.a0_2;
import camera.TorchController;

/**
 * 按 opCode 投递初始化回调；opCode 为 2 时设置手电筒状态。
 */
public final class DeferredCallbackRunnable implements Runnable {

    public final int opCode;

    public final Object target;

    /**
     * For opCodes 0 and 1 this is the flag passed to the init callback; on the torch path it is
     * the requested on/off state.
     */
    public final boolean flag;

    public final Object value;

    /**
     * Use only with opCode 0 or 1; any other value sends run to the torch branch, which needs a
     * TorchController target.
     */
    public DeferredCallbackRunnable(int opCode, Object target, String value, boolean flag) {
        this.opCode = opCode;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    public DeferredCallbackRunnable(TorchController target, b value, boolean flag) {
        opCode = 2;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0: {
                String value = (String) this.value;
                AzureSpeechTranslateUtil.invokeInitCallback((AzureSpeechTranslateUtil.OnInitCallback) target, flag, value);
                return;
            }
            case 1: {
                String value = (String) this.value;
                TTSOnceSyncUtil.deliverInitCallback((TTSOnceSyncUtil.OnInitCallback) target, flag, value);
                return;
            }
            default: {
                TorchController target = (TorchController) this.target;
                b value = (b) this.value;
                // updateTorchState takes an int state, so true becomes 1 and false becomes 0.
                int flag = this.flag ? 1 : 0;
                // Without a flash unit nothing changes, and value, if present, gets an
                // IllegalStateException.
                if (!target.hasFlashUnit) {
                    if (value != null) {
                        value.b(new IllegalStateException("No flash unit"));
                    }
                } else {
                    boolean isActive = target.isActive;
                    a0_2 liveData = target.torchState;
                    // With the camera inactive, the published torch state is reset to 0 before the
                    // request is cancelled, so observers never see the requested state.
                    if (!isActive) {
                        TorchController.updateTorchState(liveData, 0);
                        if (value != null) {
                            value.b(new CameraControl.OperationCanceledException("Camera is not active."));
                        }
                    } else {
                        // Records the target state, applies it through the control, then publishes
                        // it, in that order.
                        target.targetTorchEnabled = flag != 0;
                        target.controlImpl.setTorchEnabled(flag != 0);
                        TorchController.updateTorchState(liveData, flag);
                        // Only one pending request is kept: an earlier one is cancelled before the
                        // new value replaces it, and a null value simply clears the slot.
                        b previous = target.enableTorchCompleter;
                        if (previous != null) {
                            previous.b(new CameraControl.OperationCanceledException("There is a new enableTorch being set"));
                        }
                        target.enableTorchCompleter = value;
                    }
                }
                return;
            }
        }
    }
}
