package app.core;

import android.hardware.camera2.CameraCharacteristics;
import android.util.ArrayMap;
import androidx.camera.core.impl.d0_2;
import java.util.HashSet;
import java.util.List;

/**
 * The camera's control side: the capture callbacks with their executors, the zoom control, the
 * listeners on each capture result, and the submission of single capture requests.
 */
public class CameraController {
    /** Capture callbacks and the executor each one runs on. */
    public static final class CaptureCallbacks {
        public final HashSet<Object> callbacks = new HashSet<>();
        public final ArrayMap<Object, Object> executors = new ArrayMap<>();
    }

    /** The zoom control; zoomImpl does the zoom work. */
    public static final class ZoomControl {
        public Object zoomImpl;
    }

    /** The listeners that see every capture result of the session. */
    public static final class SessionCallback {
        public final HashSet<Object> callbacks = new HashSet<>();
    }

    /** Sends capture requests to the open session. */
    public interface RequestSubmitter {
        void submit(List<d0_2> requests);
    }

    public final CameraCharacteristics characteristics;
    public final CaptureCallbacks captureCallbacks = new CaptureCallbacks();
    public final ZoomControl zoomControl = new ZoomControl();
    public final SessionCallback sessionCallback = new SessionCallback();
    private final RequestSubmitter submitter;
    private long sessionUpdateId;

    public CameraController(CameraCharacteristics characteristics, RequestSubmitter submitter) {
        this.characteristics = characteristics;
        this.submitter = submitter;
    }

    /** Marks the repeating request as changed; the id tells results after the change apart. */
    public synchronized long updateSession() {
        return ++sessionUpdateId;
    }

    public void submitRequests(List<d0_2> requests) {
        submitter.submit(requests);
    }

    public void addListener(Object listener) {
        sessionCallback.callbacks.add(listener);
    }

    /** The preferred AF mode when the camera has it, else the nearest one it has. */
    public int resolveAfMode(int preferred) {
        return pick(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), preferred);
    }

    /** The preferred AE mode when the camera has it, else the nearest one it has. */
    public static int supportedAeMode(CameraCharacteristics characteristics, int preferred) {
        return pick(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), preferred);
    }

    // With no list the camera takes 0 (off); else the preferred mode, then mode 1 (auto/on),
    // then the first it lists.
    private static int pick(int[] modes, int preferred) {
        if (modes == null || modes.length == 0) {
            return 0;
        }
        for (int mode : modes) {
            if (mode == preferred) {
                return preferred;
            }
        }
        for (int mode : modes) {
            if (mode == 1) {
                return 1;
            }
        }
        return modes[0];
    }
}
