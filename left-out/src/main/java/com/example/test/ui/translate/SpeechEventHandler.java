/*
 * Adapts speech SDK events to static handlers on XkFileTranscribeBridge by unpacking state and
 * context, whose real types depend on the variant. Variant 0 handles recognition events with an
 * AtomicBoolean and a Callback. Any other variant handles cancellation with an AtomicReference and
 * a CompletableFuture.
 */
package com.example.test.ui.translate;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SpeechEventHandler implements EventHandler {
  public final int variant;

  /**
   * Typed as Serializable so that both AtomicBoolean and AtomicReference fit; the cast in onEvent
   * must match the variant or a ClassCastException is thrown.
   */
  public final Serializable state;

  public final Object context;

  public SpeechEventHandler(Serializable state, Object context, int variant) {
    this.variant = variant;
    this.state = state;
    this.context = context;
  }

  @Override
  public final void onEvent(Object sender, Object eventArgs) {
    switch (variant) {
      case 0:
        XkFileTranscribeBridge.onSpeechRecognized(((AtomicBoolean) state), ((XkFileTranscribeBridge.Callback) context), sender, ((SpeechRecognitionEventArgs) eventArgs));
        return;
      default:
        XkFileTranscribeBridge.onRecognitionCanceled(((AtomicReference) state), ((CompletableFuture) context), sender, ((SpeechRecognitionCanceledEventArgs) eventArgs));
    }
  }
}
