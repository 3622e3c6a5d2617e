/*
 * Holds one of two unrelated sets of state, chosen by the constructor argument: value 1 prepares
 * camera rendering objects, and any other value prepares a scan filter whose manufacturer id
 * starts at -1. In filter mode, setManufacturerData and setServiceData check their arguments and
 * then store them. In camera mode, createCameraTexture builds the shader program, creates one
 * texture and wraps it in a SurfaceTexture whose frame listener holds this instance. Both modes
 * write to the same fields, so a given instance should only receive the calls that belong to its
 * mode.
 */
package app.ble.ring;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.ParcelUuid;
import android.text.TextUtils;

import app.camera.CameraTextureProvider;
import app.camera.FrameAvailableListener;
import app.camera.ShaderProgram;
import app.gl.DrawBuffer;
import app.render.RenderTarget;

import com.google.android.gms.internal.mlkit_vision_barcode.ag_2;

import java.io.Serializable;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

// The same fields hold either the scan filter data or the camera texture state.
public final class ScanFilterBuilder implements RenderTarget, CameraTextureProvider {
    /**
     * In filter mode this holds the manufacturer data mask; after createCameraTexture it holds the
     * SurfaceTexture that the method returns.
     */
    public Object manufacturerDataMask;
    /**
     * Starts at -1 in filter mode and is replaced by setManufacturerData; in camera mode
     * createCameraTexture stores the generated texture id here.
     */
    public int manufacturerId;
    public Serializable frameAvailable;
    public Serializable firstFrame;
    public Object program;
    public Object encoder;
    public Object serviceDataUuid;
    public Object serviceData;
    public Object serviceDataMask;
    public Object manufacturerData;

    /**
     * Only the argument 1 fills the camera fields; every other value sets only manufacturerId and
     * leaves the Object fields null.
     */
    public ScanFilterBuilder(int i) {
        if (i != 1) {
            this.manufacturerId = -1;
            return;
        }
        this.frameAvailable = new AtomicBoolean();
        this.firstFrame = new AtomicBoolean(true);
        this.program = new ShaderProgram();
        this.encoder = new com.google.zxing.qrcode.encoder.d_2(4);
        this.serviceDataUuid = new DrawBuffer();
        this.serviceData = new DrawBuffer();
        this.serviceDataMask = new float[16];
        this.manufacturerData = new float[16];
    }

    /**
     * A negative id is accepted only when data is null, so (-1, null, null) passes and (-1, data,
     * null) throws; a mask needs non-null data of the same length, for example 4 data bytes with a
     * 4-byte mask.
     */
    public void setManufacturerData(int manufacturerId, byte[] manufacturerData, byte[] manufacturerDataMask) {
        if (manufacturerData != null && manufacturerId < 0) {
            throw new IllegalArgumentException("invalid manufacture id");
        }
        if (manufacturerDataMask != null) {
            if (manufacturerData == null) {
                throw new IllegalArgumentException("manufacturerData is null while manufacturerDataMask is not null");
            }
            if (manufacturerData.length != manufacturerDataMask.length) {
                throw new IllegalArgumentException("size mismatch for manufacturerData and manufacturerDataMask");
            }
        }
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.manufacturerDataMask = manufacturerDataMask;
    }

    /**
     * The UUID is required, but the data may be null when the mask is null; a mask needs data of
     * exactly the same length.
     */
    public void setServiceData(ParcelUuid serviceDataUuid, byte[] serviceData, byte[] serviceDataMask) {
        if (serviceDataUuid == null) {
            throw new IllegalArgumentException("serviceDataUuid is null");
        }
        if (serviceDataMask != null) {
            if (serviceData == null) {
                throw new IllegalArgumentException("serviceData is null while serviceDataMask is not null");
            }
            if (serviceData.length != serviceDataMask.length) {
                throw new IllegalArgumentException("size mismatch for service data and service data mask");
            }
        }
        this.serviceDataUuid = serviceDataUuid;
        this.serviceData = serviceData;
        this.serviceDataMask = serviceDataMask;
    }

    /**
     * Issues GLES20 calls, so it must run on a thread with a current GL context.
     */
    public SurfaceTexture createCameraTexture() {
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
        ag_2.b();
        ShaderProgram shaderProgram = (ShaderProgram) this.program;
        shaderProgram.getClass();
        // The program handle is assigned inside this first lookup, and every later location lookup
        // reuses that handle.
        shaderProgram.mvpMatrixLocation = GLES20.glGetUniformLocation(shaderProgram.programHandle = ag_2.c(TextUtils.join("\n", ShaderProgram.VERTEX_SOURCE), TextUtils.join("\n", ShaderProgram.FRAGMENT_SOURCE)), "uMvpMatrix");
        shaderProgram.texMatrixLocation = GLES20.glGetUniformLocation(shaderProgram.programHandle, "uTexMatrix");
        shaderProgram.positionLocation = GLES20.glGetAttribLocation(shaderProgram.programHandle, "aPosition");
        shaderProgram.texCoordsLocation = GLES20.glGetAttribLocation(shaderProgram.programHandle, "aTexCoords");
        shaderProgram.textureLocation = GLES20.glGetUniformLocation(shaderProgram.programHandle, "uTexture");
        ag_2.b();
        // A single texture name is generated; it becomes manufacturerId and backs the
        // SurfaceTexture created below.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, IntBuffer.wrap(textures));
        GLES20.glBindTexture(36197, textures[0]);
        GLES20.glTexParameteri(36197, 10241, 9729);
        GLES20.glTexParameteri(36197, 10240, 9729);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        ag_2.b();
        this.manufacturerId = textures[0];
        SurfaceTexture texture = new SurfaceTexture(this.manufacturerId);
        this.manufacturerDataMask = texture;
        // The listener receives this instance, so frame callbacks can reach the camera-mode
        // fields.
        texture.setOnFrameAvailableListener(new FrameAvailableListener(this));
        return (SurfaceTexture) this.manufacturerDataMask;
    }
}
