package app.callback

import android.graphics.SurfaceTexture
import android.view.Surface

import camera.SurfaceRequest

/**
 * Hears that a preview surface is no longer used; the surface and the texture behind it are then
 * released. [kind] 0 is the only kind.
 */
class CallbackHolder(val kind: Int, val surface: Surface, val texture: SurfaceTexture) : SurfaceRequest.ResultListener {
    override fun onResult(request: SurfaceRequest) {
        surface.release()
        texture.release()
    }
}
