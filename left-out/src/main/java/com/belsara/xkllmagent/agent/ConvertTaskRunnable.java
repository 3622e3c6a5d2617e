/*
 * Packs a call and its arguments into a Runnable so the work can run later on another thread or
 * executor. Mode 0 starts a ChatgptAIClient chat stream, mode 1 runs a FileTranslator file
 * translation, and mode 2 runs the AzureConversationTranscriberUtil translation setup. Every other
 * mode runs one camera frame through detection. The eight-argument constructor takes the mode from
 * its caller, while the string constructor always sets mode 2. Arguments are stored untyped and
 * cast only inside run, so a value of the wrong type throws ClassCastException when the task runs,
 * not when it is built.
 */
package com.belsara.xkllmagent.agent;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.impl.h0_2;
import androidx.camera.core.impl.v1_2;
import androidx.core.os.OperationCanceledException;

import camera.BloodOxygenView;
import camera.FrameInfo;
import camera.ImageFrame;
import camera.ImageWrapper;

import com.google.android.gms.internal.mlkit_vision_common.x5_2;
import com.belsara.xkllmagent.translate.FileTranslator;
import com.belsara.xkllmagent.tts.AzureConversationTranscriberUtil;

import detection.DetectionAnalyzer;
import detection.DetectionSession;

import executor.CallbackExecutor;

import input.InputImages;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import app.core.CallbackDispatcher;
import pipeline.FrameSuccessListener;

import processing.FrameProcessor;

import results.ResultCallback;

import app.tasks2.TaskExecutors;
import tasks.TaskFuture;

/**
 * Runs one of several deferred tasks with up to seven captured values; {@code mode} selects the task.
 */
public final class ConvertTaskRunnable implements java.lang.Runnable {
    /**
     * Stores each argument in the field of the same name. The type each slot must hold depends on
     * mode, as the casts in run show: for mode 0, third must be a List and fourth, fifth and
     * callback must be Function1 values.
     */
    public ConvertTaskRunnable(Object target, Object third, Object first, Object second, Object fourth, Object fifth, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.callback = callback;
    }
    /**
     * Fixes mode to 2, so run passes the transcriber, the five strings in the same order and
     * onInitCallback to the translation setup.
     */
    public ConvertTaskRunnable(AzureConversationTranscriberUtil transcriber, String first, String second, String third, String fourth, String fifth, AzureConversationTranscriberUtil.OnInitCallback onInitCallback) {
        this.mode = 2;
        this.target = transcriber;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.callback = onInitCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChatgptAIClient.streamChatInBackground((ChatgptAIClient) this.target, (List) this.third, (String) this.first, (String) this.second, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.callback);
                return;
            case 1:
                FileTranslator.translateFileInternal$lambda$0((FileTranslator) this.target, (Context) this.third, (String) this.first, (String) this.second, (String) this.fourth, (String) this.fifth, (FileTranslator.TranslateCallback) this.callback);
                return;
            case 2:
                AzureConversationTranscriberUtil.initTranslateConfig$lambda$0((AzureConversationTranscriberUtil) this.target , (String) this.first, (String) this.second, (String) this.third, (String) this.fourth, (String) this.fifth, (AzureConversationTranscriberUtil.OnInitCallback) this.callback);
                return;
            default: {
                BloodOxygenView view = (BloodOxygenView) this.target;
                ImageFrame frame = (ImageFrame) this.third;
                Matrix matrix = (Matrix) this.first;
                ImageFrame processedFrame = (ImageFrame) this.second;
                Rect cropRect = (Rect) this.fourth;
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.fifth;
                androidx.concurrent.futures.b completer = (androidx.concurrent.futures.b) this.callback;
                // Only an attached view analyzes the frame; a detached one skips all work, and
                // completer.b receives an OperationCanceledException.
                if (view.attached) {
                    v1_2 tags = frame.getInfo().getTags();
                    long timestamp = frame.getInfo().getTimestamp();
                    // With rotationEnabled set, the frame is tagged with rotation 0; otherwise it
                    // takes the view's relativeRotation. For example, false with 90 gives 90,
                    // which later reaches InputImages.fromBytes.
                    int rotation = view.rotationEnabled ? 0 : view.relativeRotation;
                    FrameInfo info = new FrameInfo(tags, timestamp, rotation, matrix);
                    ImageWrapper image = new ImageWrapper(processedFrame, null, info);
                    // An empty crop leaves the wrapper's crop unset. A non-empty one is copied, so
                    // the caller's Rect is not changed, and then clipped to the image bounds: on a
                    // 640x480 image, (600,400)-(700,500) becomes (600,400)-(640,480), and a crop
                    // wholly outside becomes empty.
                    if (!cropRect.isEmpty()) {
                        Rect rect = new Rect(cropRect);
                        if (!rect.intersect(0, 0, image.width, image.height)) {
                            rect.setEmpty();
                        }
                        synchronized (image.lock) {
                            image.cropRect = rect;
                        }
                    }
                    // The dispatcher's handler is cast to DetectionAnalyzer. A frame reaches the
                    // processor only while the session is started, not paused and has a processor.
                    // Otherwise the frame is only closed below.
                    DetectionSession session = ((DetectionAnalyzer) dispatcher.handler).session;
                    if (session.started && !session.paused) {
                        FrameProcessor processor = session.processor;
                        if (processor != null) {
                            ResultCallback resultCallback = session.resultCallback;
                            AtomicBoolean bufferReady = (AtomicBoolean) processor.bufferReady;
                            boolean ready = bufferReady.get();
                            ConcurrentLinkedQueue buffers = (ConcurrentLinkedQueue) processor.buffers;
                            // While bufferReady is false, the frame allocates one buffer sized
                            // from its own dimensions and sets the flag. Later frames then take
                            // buffers from the queue instead of allocating.
                            if (!ready) {
                                // The division happens before the doubling. A 640x480 frame has
                                // 307200 pixels, 307200/4*2 is 153600, and the buffer gets 460800
                                // bytes.
                                int width = image.width;
                                int pixels = image.height * width;
                                // one full-size plane plus two quarter-size planes
                                buffers.add(new byte[pixels / 4 * 2 + pixels]);
                                bufferReady.set(true);
                            }
                            // With no free buffer in the queue, poll returns null and this frame
                            // is skipped with no processing and no posted result.
                            byte[] buffer = (byte[]) buffers.poll();
                            if (buffer != null) {
                                try {
                                    x5_2.a(image, buffer);
                                    TaskFuture task = processor.process(InputImages.fromBytes(image.width, image.height, buffer, image.info.getRotation()));
                                    FrameSuccessListener successListener = new FrameSuccessListener(processor, buffer, resultCallback, image);
                                    CallbackExecutor executor = TaskExecutors.mainExecutor;
                                    task.addSuccessListener(executor, successListener);
                                    task.addFailureListener(executor, new h0_2(processor, 5, buffer, resultCallback));
                                } catch (Exception e) {
                                    // give the buffer back and report an empty result
                                    buffers.add(buffer);
                                    ((DetectionSession) resultCallback.session).result.post(null);
                                }
                            }
                        }
                    }
                    // On every attached path, whether the frame was processed, skipped or failed,
                    // the wrapper is closed and completer.a is called with null.
                    image.close();
                    completer.a(null);
                } else {
                    completer.b(new OperationCanceledException("ImageAnalysis is detached"));
                }
                return;
            }
        }
    }
    /**
     * Captured arguments. Their meaning and required type depend on mode and follow the casts in
     * run.
     */
    public final Object target;
    public final int mode;
    public final Object third;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object callback;
}
