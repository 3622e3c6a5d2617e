// Stand-in for androidx.camera:camera-core (CameraStateRegistry): the registry a camera's state holder is built for.
package androidx.camera.core.impl;

public final class CameraStateRegistry {
}
