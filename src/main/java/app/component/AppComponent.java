/*
 * One class serves many unrelated callback and factory interfaces, and the final kind field
 * chooses the behaviour where it matters: newInstance, resolve and toString switch on it. The
 * Source constructor fixes kind at 10 and the camera constructor fixes it at 17. Most callback
 * methods do nothing, addListener starts each listener at once, and invoke, newInstance and a
 * build a fresh object on every call. onConfirm runs a fixed teardown sequence ending with
 * CameraCompatHelper.goToSplash, and getSingleton lazily creates the shared OtaConfigStore under a
 * lock on this class.
 */
package app.component;

import app.bitmap.BitmapPool;
import app.cache.CacheListener;
import app.callback4.CancelableCallback;
import app.camera.CameraStateHelper;
import app.codec.Codec;
import app.codecinfo.CodecInfo;
import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.concurrent.ExecutorWrapper;
import app.concurrent.ResultFuture;
import app.core.CallbackDispatcher;
import app.core.ServiceManager;
import app.dispatch3.ModelRegistry;
import app.dispatch3.f_2;
import app.dispatch3.q_2;
import app.dispatch3.r_2;
import app.dispatch3.UriModelLoader;
import app.hash.DigestHolder;
import app.image.BleScanner;
import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleListener;
import app.loader.LoaderViewModel;
import config.OtaConfigStore;
import app.registry.Registry;
import app.registry.RegistryEntry;
import app.registry.RegistryKey;
import app.resolver.CodecResolver;
import app.source.Source;
import app.sync.DeviceConnectService;
import app.callback4.PositionCallback;
import reactive.Consumer;
import app.wrapper.CodecWrapper;
import provider.ScopedProvider;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.m_2;
import androidx.camera.core.impl.h1_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o0_2;

import com.example.test.XXApplication;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.c0_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executors;

public class AppComponent implements BleScanner, PositionCallback, o0_2, CancelableCallback,
        Lifecycle, ScopedProvider, Consumer, ComponentFactory, CodecResolver, CacheListener, r_2 {

    public static AppComponent instance;
    /**
     * Selects the behaviour of newInstance (16), resolve (14) and toString (11); other values take
     * the default paths.
     */
    public final int kind;

    public AppComponent(int kind) {
        this.kind = kind;
    }

    /**
     * The source is not stored; only kind is set.
     */
    public AppComponent(Source source) {
        this.kind = 10;
    }

    /**
     * Only kind, fixed at 17, is kept as state; state goes into a CameraStateHelper and appConfig
     * into a CallbackDispatcher, and neither object is retained.
     */
    public AppComponent(ServiceManager camera, m_2 appConfig, h1_2 state,
            androidx.camera.core.impl.utils.executor.b executor, ResultFuture future) {
        this.kind = 17;
        Integer level = (Integer) appConfig.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level != null) {
            level.intValue();
        }
        new CameraStateHelper(state);
        c0_2.a(new CallbackDispatcher(appConfig, 1));
    }

    @Override
    public Object newInstance() {
        // Kind 16 yields a new empty ArrayList; every other kind falls through to a new
        // DigestHolder around a fresh SHA-256 MessageDigest, so no digest is shared between
        // callers.
        switch (kind) {
            case 16:
                return new ArrayList<>();
        }
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object resolve(Codec codec) {
        // Kind 14 answers TRUE without looking at codec. Otherwise a CodecWrapper yields its
        // delegate's code (a delegate with code 3 gives 3), or a ClassCastException if the
        // delegate is not a CodecInfo. Any other codec, null included, gives 7.
        switch (kind) {
            case 14:
                return Boolean.TRUE;
        }
        if (!(codec instanceof CodecWrapper)) return Integer.valueOf(7);
        return Integer.valueOf(((CodecInfo) ((CodecWrapper) codec).delegate).code);
    }

    @Override
    public Object invoke() {
        // Each call creates a new single-thread executor wrapped in an ExecutorWrapper.
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }

    @Override
    public void addListener(LifecycleListener callback) {
        // Calls onStart right away and keeps no reference to the listener, which is why
        // removeListener has nothing to undo.
        callback.onStart();
    }

    @Override
    public void removeListener(LifecycleListener callback) {
        // intentional no-op
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, BitmapPool pool) {
        // intentional no-op
    }

    @Override
    public ViewModel a(Class kClass) {
        // Ignores kClass and returns a new LoaderViewModel on every call.
        return new LoaderViewModel();
    }

    @Override
    public void accept(Object value) {
        // intentional no-op
    }

    @Override
    public void onPosition(int position) {
        // intentional no-op
    }

    @Override
    public void clear() {
        // intentional no-op
    }

    @Override
    public void onCancel() {
        // intentional no-op
    }

    @Override
    public void onConfirm() {
        // Teardown order: unbind and then release the device connection, reset, run the three
        // settings steps, then go to splash.
        DeviceConnectService.getInstance().unbind();
        DeviceConnectService.getInstance().release();
        XXApplication app = XXApplication.instance;
        u_2.a().reset();
        // getSharedInstance is called again before each step; a null result skips only that step,
        // and the later steps still run.
        UserSettingsStore store = AppUtils.getSharedInstance();
        if (store != null) {
            store.logout();
        }
        UserSettingsStore store2 = AppUtils.getSharedInstance();
        if (store2 != null) {
            store2.setRingDevice(0);
        }
        UserSettingsStore store3 = AppUtils.getSharedInstance();
        if (store3 != null) {
            store3.enableThemeFlag();
        }
        CameraCompatHelper compat = CameraCompatHelper.getInstance();
        // getClass() throws NullPointerException if getInstance() returned null, so goToSplash is
        // not reached in that case.
        compat.getClass();
        CameraCompatHelper.goToSplash();
    }

    @Override
    public Object create(ComponentContainer typeKey) {
        // Every entry's value goes under the single key RegistryKey.class, so the map ends with at
        // most one entry, holding the value of the last entry the set iterates; an empty set gives
        // an empty map.
        Set<RegistryEntry> set = typeKey.getAll(RegistryEntry.class);
        Registry wrapper = new Registry();
        HashMap map = new HashMap();
        wrapper.entries = map;
        for (RegistryEntry entry : set) {
            map.put(RegistryKey.class, entry.value);
        }
        return wrapper;
    }

    public Signature[] getPackageSignatures(PackageManager pm, String pkg)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when pkg is not installed; the signatures array is returned
        // straight from the PackageInfo.
        return pm.getPackageInfo(pkg, 64).signatures;
    }

    @Override
    public q_2 L(ModelRegistry registry) {
        // Builds the f_2-to-InputStream loader from registry and wraps it in a UriModelLoader with
        // argument 1.
        return new UriModelLoader(
                registry.buildModelLoader(f_2.class, InputStream.class), 1);
    }

    public OtaConfigStore getSingleton() {
        // Double-checked creation: the first read skips the lock once the store exists, and the
        // second read inside the lock stops two threads that both saw null from each building one.
        OtaConfigStore inst = OtaConfigStore.instance;
        if (inst == null) {
            synchronized (AppComponent.class) {
                inst = OtaConfigStore.instance;
                if (inst == null) {
                    XXApplication app = XXApplication.instance;
                    XXApplication context = u_2.a();
                    inst = new OtaConfigStore(context);
                    OtaConfigStore.instance = inst;
                }
            }
        }
        return inst;
    }

    @Override
    public String toString() {
        // Only kind 11 reports itself as EmptyConsumer; every other kind uses Object's default
        // string.
        if (kind != 11) {
            return super.toString();
        }
        return "EmptyConsumer";
    }
}
