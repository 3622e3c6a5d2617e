/*
 * Packs the arguments of one deferred call into a Runnable whose fields serve two unrelated
 * targets. The constructor used fixes the variant. The first passes a code, LiveTranslateActivity,
 * XKLiveTranslator and label to LiveTranslateInitCallback's config message handler. The second
 * calls RcspAuth.d with a BluetoothDevice, code and label.
 */
package com.example.test.ui.translate;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.belsara.xkllmagent.tts.XKLiveTranslator;

public final class TranslateConfigRunnable implements Runnable {
  public final int variant;

  /**
   * Target and peer are typed Object so both constructors can share them, and run casts them back
   * by variant.
   */
  public final Object target;

  public final Object peer;

  public final int code;

  public final String label;

  public TranslateConfigRunnable(int code, LiveTranslateActivity target, XKLiveTranslator peer,
      String label) {
    this.variant = 0;
    this.code = code;
    this.target = target;
    this.peer = peer;
    this.label = label;
  }

  public TranslateConfigRunnable(RcspAuth target, BluetoothDevice peer, int code, String label) {
    this.variant = 1;
    this.target = target;
    this.peer = peer;
    this.code = code;
    this.label = label;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        LiveTranslateInitCallback.handleConfigMessage(code, ((LiveTranslateActivity) target), (XKLiveTranslator) peer, label);
        return;
      default:
        RcspAuth.d(((RcspAuth) target), ((BluetoothDevice) peer), code, label);
    }
  }
}
