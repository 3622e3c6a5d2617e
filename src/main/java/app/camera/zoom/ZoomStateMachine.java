/*
 * Serves four unrelated roles depending on which constructor built it, and reuses the same untyped
 * fields for each role. The roles are camera zoom state published through LiveData, forwarding
 * connection results for one API key, a priority queue of firmware upgrade steps run one at a
 * time, and a registry of which class declares a method for a given type. Each method casts the
 * fields to the types its own constructor stored, so it must only be called on an instance built
 * by that constructor. In the upgrade role, enqueue fills the queue, advance starts the next step
 * or reports completion, and fail or a busy advance clears everything through reset.
 */
package app.camera.zoom;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Looper;
import android.util.Range;

import androidx.camera.camera2.internal.compat.m_2;
import notification.g;
import androidx.lifecycle.MutableLiveData;

import app.camera.ActionRunnable;
import api.ApiClientListener;
import api.ApiKey;
import api.ConnectionManager;
import app.pick.builder.BaseBuilder;
import app.core.CameraController;
import camera.MutableZoomState;
import camera.ZoomCaptureListener;
import app.core.ZoomImpl;
import app.core.ZoomController;
import app.component.AppComponent;
import connection.ConnectionFailedListener;
import app.ble.ring.DispatchRunnable;
import notification.CompletionTask;
import app.tasks.DispatchTask;
import app.core.CropRegionZoom;
import ota.ModeSwitchRequest;
import step.UpgradeStep;
import app.dispatch.VelmeRixBleTransport;
import upgrade.FirmwareUpgradeCallback;
import zoomstate.ZoomStateSnapshot;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.mlkit_vision_common.d6_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.concurrent.Executor;

import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager;
import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public final class ZoomStateMachine implements ConnectionFailedListener {
   public final Object owner;
   public final Object queue;
   /**
    * Holds the running step in the upgrade role, the MutableZoomState in the zoom role, and the
    * key-to-class map in the registry role.
    */
   public Object mutableZoomState;
   public Object zoomState;
   public Object current;
   /**
    * When true, the next advance call reports the finished step's state and clears the queue
    * instead of starting another step.
    */
   public boolean busy;

   public ZoomStateMachine(BaseBuilder builder, VelmeRixBleTransport transport, AppComponent component) {
      this.current = builder;
      this.queue = new PriorityQueue();
      this.owner = transport;
      this.zoomState = component;
   }

   public ZoomStateMachine(ConnectionManager manager, com.google.android.gms.common.api.c_2 api, ApiKey key) {
      this.current = manager;
      this.mutableZoomState = null;
      this.zoomState = null;
      this.busy = false;
      this.owner = api;
      this.queue = key;
   }

   public ZoomStateMachine(CameraController cameraControl, m_2 characteristics, androidx.camera.core.impl.utils.executor.b executor) {
      super();
      this.busy = false;
      ZoomCaptureListener captureListener = new ZoomCaptureListener(this);
      this.owner = cameraControl;
      this.queue = executor;
      // The zoom state starts at ratio 1.0 within the control's min and max. LiveData is seeded
      // with a snapshot of that state before the capture listener is added to the camera control.
      ZoomImpl zoomControl = createZoomControl(characteristics);
      this.current = zoomControl;
      MutableZoomState state = new MutableZoomState(zoomControl.getMaxZoomRatio(), zoomControl.getMinZoomRatio());
      this.mutableZoomState = state;
      state.setZoomRatio(1.0F);
      this.zoomState = new MutableLiveData(ZoomStateSnapshot.from(state));
      cameraControl.addListener(captureListener);
   }

   // Backs recordMethodOwner: a scratch builder for keys and a map of key to declaring class.
   public ZoomStateMachine() {
      this.owner = new ArrayList();
      this.queue = new HashMap();
      this.mutableZoomState = new HashMap();
      this.zoomState = new StringBuilder(128);
   }

   /** Attaches the machine to the given holder, which current then holds. */
   public void attach(Object holder) {
      this.current = holder;
   }

   /**
    * On API 30 and later, ZoomController is used when the characteristics report a zoom ratio
    * range, and an AssertionError while reading it is logged and treated as no range. Older APIs,
    * or a missing range, get a CropRegionZoom with its listener and result cleared.
    */
   public static ZoomImpl createZoomControl(m_2 characteristics) {
      if (Build.VERSION.SDK_INT >= 30) {
         Range range;
         try {
            range = (Range)characteristics.a(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
         } catch (AssertionError error) {
            StringBuilder message = new StringBuilder();
            message.append("AssertionError, fail to get camera characteristic.");
            d6_2.f("ZoomControl", message.toString(), error);
            range = null;
         }

         if (range != null) {
            return new ZoomController(characteristics);
         }
      }

      CropRegionZoom fallback = new CropRegionZoom();
      fallback.listener = null;
      fallback.result = null;
      fallback.characteristics = characteristics;
      return fallback;
   }

   /**
    * The result is handed to the manager's handler, so it is handled on that handler's thread
    * rather than the caller's.
    */
   @Override
   public void onConnectionFailed(ConnectionResult result) {
      ((ConnectionManager)this.current).handler.post(new ActionRunnable(1, this, result));
   }

   /**
    * The key joins method name and type name, so toString with java.lang.String gives
    * toString>java.lang.String. A first entry, or one whose declaring class is the same as or a
    * subtype of the stored one, replaces it and returns true. Otherwise the earlier class is put
    * back and false is returned.
    */
   public boolean recordMethodOwner(Method method, Class type) {
      StringBuilder builder = (StringBuilder)this.zoomState;
      builder.setLength(0);
      builder.append(method.getName());
      builder.append('>');
      builder.append(type.getName());
      String key = builder.toString();
      Class declaringClass = method.getDeclaringClass();
      HashMap owners = (HashMap)this.mutableZoomState;
      Class previous = (Class)owners.put(key, declaringClass);
      if (previous != null && !previous.isAssignableFrom(declaringClass)) {
         owners.put(key, previous);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Clears the pending queue, the current step, the busy flag and the builder's state together,
    * so the next advance starts from empty.
    */
   public void reset() {
      ((PriorityQueue)this.queue).clear();
      this.mutableZoomState = null;
      this.busy = false;
      ((BaseBuilder)this.current).state = null;
   }

   public void enqueue(UpgradeStep step) {
      ((PriorityQueue)this.queue).add(step);
   }

   public void advance(UpgradeStep finished) {
      boolean wasBusy = this.busy;
      BaseBuilder builder = (BaseBuilder)this.current;
      if (wasBusy) {
         this.reset();
         try {
            FirmwareUpgradeCallback callback = (FirmwareUpgradeCallback)builder;
            FirmwareUpgradeManager.State state = finished.getState();
            ModeSwitchRequest request = callback.request;
            if (request.listener != null) {
               DispatchRunnable runnable = new DispatchRunnable(24, request, state);
               ((Executor)request.executor).execute(runnable);
            }
         } catch (Exception ignored) {
         }
      } else {
         // The next step is the head of the PriorityQueue by its ordering, not by insertion order.
         UpgradeStep next = (UpgradeStep)((PriorityQueue)this.queue).poll();
         this.mutableZoomState = next;
         if (next != null) {
            try {
               FirmwareUpgradeCallback callback = (FirmwareUpgradeCallback)builder;
               // A transition is reported only when both steps have states and they differ, so the
               // first advance, with a null finished step, reports nothing.
               if (finished != null) {
                  FirmwareUpgradeManager.State from = finished.getState();
                  FirmwareUpgradeManager.State to = next.getState();
                  if (from != null && to != null && to != from) {
                     FirmwareUpgradeCallback.logger.trace("Moving from state {} to state {}", from.name(), to.name());
                     ModeSwitchRequest request = callback.request;
                     if (request.listener != null) {
                        g transition = new g(request, 29, from, to);
                        ((Executor)request.executor).execute(transition);
                     }
                  }
               }
            } catch (Exception ignored) {
            }
            // The step starts even if notifying the listener threw, because those exceptions are
            // swallowed above.
            next.start(this);
            return;
         }

         // An empty queue means the upgrade is finished: state is cleared and a completion task
         // goes to the request's executor if a listener is set.
         this.reset();
         try {
            ModeSwitchRequest request = ((FirmwareUpgradeCallback)builder).request;
            if (request.listener != null) {
               CompletionTask completion = new CompletionTask(request);
               ((Executor)request.executor).execute(completion);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Any failing step clears the whole queue, then the listener, if present, gets the step's state
    * and the error on the request's executor.
    */
   public void fail(UpgradeStep step, McuMgrException error) {
      this.reset();
      try {
         FirmwareUpgradeCallback callback = (FirmwareUpgradeCallback)this.current;
         FirmwareUpgradeManager.State state = step.getState();
         ModeSwitchRequest request = callback.request;
         if (request.listener != null) {
            DispatchTask failure = new DispatchTask(request, 0, state, error);
            ((Executor)request.executor).execute(failure);
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * LiveData allows setValue only on the main thread, so other threads use postValue, which
    * delivers the value later on the main thread.
    */
   public void postValue(ZoomStateSnapshot value) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         ((MutableLiveData)this.zoomState).setValue(value);
      } else {
         ((MutableLiveData)this.zoomState).postValue(value);
      }
   }

   /**
    * The listener is found by the API key held in queue; if none is registered, the result is
    * dropped.
    */
   public void onResultReceived(ConnectionResult result) {
      ApiClientListener listener = (ApiClientListener)((ConnectionManager)this.current).clients.get((ApiKey)this.queue);
      if (listener != null) {
         listener.onConnectionResult(result);
      }
   }
}
