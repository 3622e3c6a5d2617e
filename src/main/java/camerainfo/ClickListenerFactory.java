/*
 * Holds one camera's id and characteristics together with a context and a registry. The
 * characteristics are fetched once, in the constructor, from the platform manager held in
 * cameraManager's manager field, so the fields never change after construction.
 */
package camerainfo;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.t;
import androidx.camera.core.CameraUnavailableException;

import shared.Registry;

/** One camera's characteristics, read from the camera manager when it is made. */
public final class ClickListenerFactory {
    public final Context context;
    public final String cameraId;
    public final Registry registry;
    public final CameraCharacteristics characteristics;

    public ClickListenerFactory(Context context, String cameraId, t cameraManager, Registry registry) throws CameraUnavailableException {
        this.context = context;
        this.cameraId = cameraId;
        this.registry = registry;
        try {
            this.characteristics = cameraManager.manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            // getReason() carries over, so a caller catching the CameraX exception can still tell
            // one camera2 access reason from another.
            throw new CameraUnavailableException(e.getReason(), e.getMessage());
        }
    }
}
