/*
 * Packs many unrelated callback and helper roles into one holder, with the integer kind choosing
 * how the two generic slots, owner and payload, are read. For example, kind 8 is a polynomial over
 * the field modulo 929 with coefficients stored highest degree first, kind 3 is a row-indexed
 * table, kind 22 collects name=value strings, and kinds 14, 19 and 20 are health-setting
 * callbacks. Each constructor fixes the kind and fills both slots with the objects its role
 * expects, and later methods cast those slots back to that shape, so calling a method meant for
 * another role fails with ClassCastException. Callbacks that switch on kind, such as onError,
 * onStarted2, onSuccess and toString, route one event to the branch for that role. The polynomial
 * methods return holders and never write into the coefficient arrays they read, while lock release
 * and callback notification guard their shared maps with synchronized blocks.
 */
package app.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Surface;
import android.widget.EditText;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.camera.camera2.internal.compat.t;
import androidx.camera.core.CameraUnavailableException;
import androidx.recyclerview.widget.i2;
import androidx.recyclerview.widget.x_2;
import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.bumptech.glide.load.DataSource;
import com.dh.imagepick.ImagePickClient;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HealthMonitorBean;
import com.example.test.R;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.CustomJLDialActivity;
import com.example.test.ui.mine.activity.PersonalActivity;
import com.example.test.utils.ImageCapture;
import com.example.test.utils.PickImageFileCallback;
import com.example.test.utils.StatusCallback;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_barcode.db_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.account.UserCallback;
import app.callback5.PersonalAvatarCallback;
import transport.TransportInfo;
import app.ble.BleResultCallback;
import databinding.ActivityCustomJlDialBinding;
import bounds.Bounds;
import camerainfo.ClickListenerFactory;
import app.util.factory.Checks;
import app.tasks2.Task;
import dao.RoomAdapter;
import app.device.presenter.CustomDialPresenter;
import app.dialog.ListSelectDialog;
import app.dialog.PermissionTipDialog;
import app.bluetooth.TypedDispatcher;
import executors.MainHandlers;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import fetch.FetchRunner;
import com.google.common.util.concurrent.FutureCallback;
import app.ui.contract.BatterySyncView;
import app.ui.contract.HeartRateChartView;
import app.ui.contract.StressChartView;
import lazy.LazyValue;
import loader.LoadEntry;
import app.health.measure.BloodPressureHandler;
import app.health.measure.BloodPressureMeasurer;
import app.health.measure.BloodPressureStatisticsMeasurer;
import app.health.measure.HealthDataConsumer;
import app.health.measure.HeartRateHandler;
import app.health.measure.HeartRateMeasurer;
import math.field.GaloisField929;
import app.mvp.base.BasePresenter;
import parsing.ResultParser;
import permission.PermissionRequest;
import picker.ImagePickBuilder;
import app.pick.builder.PreviewBuilder;
import pool.WriteLockPool;
import quirks.QuirkRegistry;
import reminder.HealthMonitorHandler;
import reminder.HealthMonitorPresenter;
import reminder.SettingSaveFunction;
import handlers.FontRequestHolder;
import scheduling.Uploader;
import app.callback4.PositionCallback;
import shared.Registry;
import persistence.SQLiteEventStore;
import strings.StringHelper;
import sync.ResultCallback;
import task.TaskResult;
import app.handler.MultiTaskFunction;
import textedit.EditTextWatcher;
import textedit.WatcherEditableFactory;
import tokens.TypeTokens;
import transfer.TransferCallback;
import transfer.FileTransferListener;
import transform.Matrix3;
import transform.TransformSource;
import contract.BtWatcherView;
import writelock.WriteLock;

public class DispatchHolder implements TransferCallback, ResultCallback, FutureCallback, StatusCallback,
        com.bumptech.glide.load.data.d_2, BleResultCallback, PositionCallback {

    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * First slot. Its type depends on kind (field, map, presenter, activity, listener, database
     * and so on), and unlike payload it can be reassigned.
     */
    public Object owner;
    /**
     * Second slot. It is read by casting to the type the current kind's constructor stored.
     */
    public final Object payload;

    /**
     * Generic form used by the callback roles. The caller supplies the kind and both slots
     * directly, so nothing checks that their types match what the methods for that kind cast them
     * to.
     */
    public DispatchHolder(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form with the arguments in another order. The boolean is never
     * read and only makes the two signatures differ.
     */
    public DispatchHolder(Object payload, int kind, Object owner, boolean z) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Builds the kind 22 role used by appendPair and toString. The given object only supplies the
     * simple class name printed before the braces, and owner collects the name=value strings in
     * insertion order.
     */
    public DispatchHolder(Object payload) {
        this.kind = 22;
        this.payload = payload;
        this.owner = new ArrayList();
    }

    /**
     * Kind 15 gets two synchronized weak-key maps, which notifyCallbacks copies and walks. Every
     * other kind gets the key-to-lock map and the lock pool that releaseLock uses.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                // Weak keys let an entry disappear once nothing else references its key. The
                // synchronized wrapper is also the monitor that notifyCallbacks locks while
                // copying.
                this.owner = Collections.synchronizedMap(new WeakHashMap());
                this.payload = Collections.synchronizedMap(new WeakHashMap());
                return;
            default:
                this.owner = new HashMap();
                // Pool of spare locks. releaseLock returns freed locks here and keeps at most 10.
                this.payload = new WriteLockPool(1);
                return;
        }
    }

    /**
     * Pairs the work database with a RoomAdapter. Kind 18 passes 3 to the adapter and any other
     * kind passes 0, while owner is the database in both cases and is what queryPrerequisites
     * queries.
     */
    public DispatchHolder(WorkDatabase_Impl workDatabase, int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                this.owner = workDatabase;
                this.payload = new RoomAdapter(workDatabase, 3);
                return;
            default:
                this.owner = workDatabase;
                this.payload = new RoomAdapter(workDatabase, 0);
                return;
        }
    }

    /**
     * Builds a polynomial over the 929 field with coefficients ordered highest degree first.
     * Leading zeros are dropped so the first element is nonzero unless the polynomial is zero,
     * which isZero and degree rely on: {0, 0, 5, 3} becomes {5, 3} with degree 1, and {0, 0}
     * becomes {0}.
     */
    public DispatchHolder(GaloisField929 field, int[] coefficients) {
        this.kind = 8;
        // An empty array is rejected before anything is stored.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.owner = field;
        int length = coefficients.length;
        // A single coefficient, or a nonzero leading one, is stored as the caller's own array.
        // Later writes to that array therefore show through in this polynomial.
        if (length <= 1 || coefficients[0] != 0) {
            this.payload = coefficients;
            return;
        }
        // Strip leading zero coefficients.
        int firstNonZero = 1;
        // Scans past the zeros after the first one to find the first nonzero coefficient.
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // When every coefficient is zero, the canonical zero {0} is stored so isZero recognises
        // it.
        if (firstNonZero == length) {
            this.payload = new int[]{0};
            return;
        }
        // Copies only the tail from the first nonzero coefficient, so {0, 0, 5, 3} gives a
        // length-2 array.
        int[] trimmed = new int[length - firstNonZero];
        this.payload = trimmed;
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
    }

    /**
     * Builds the kind 3 row table with one slot for each row from min through max inclusive. For
     * example, min 10 and max 14 give five slots, and row 12 sits at index 2.
     */
    public DispatchHolder(Bounds bounds) {
        this.kind = 3;
        this.owner = new Bounds(bounds);
        this.payload = new i2[(bounds.max - bounds.min) + 1];
    }

    /**
     * Kind 9 keeps only the source in payload, and owner stays null.
     */
    public DispatchHolder(TransformSource source) {
        this.kind = 9;
        this.payload = source;
    }

    /**
     * Kind 10 holds the registered ExtraSupportedOutputSizeQuirk, found by its class, and a
     * TypeTokens built from the string with argument 1.
     */
    public DispatchHolder(String str) {
        this.kind = 10;
        this.owner = (ExtraSupportedOutputSizeQuirk) QuirkRegistry.quirks.get(ExtraSupportedOutputSizeQuirk.class);
        this.payload = new TypeTokens(str, 1);
    }

    /**
     * Kind 5 creates one ClickListenerFactory per camera id, keyed by that id in owner, and all of
     * them share the single Registry in payload. A supplied manager is reused only when it already
     * has the expected type; otherwise one is made from the context and the main handler.
     */
    public DispatchHolder(Context context, Object givenCameraManager, LinkedHashSet cameraIds) throws CameraUnavailableException {
        this.kind = 5;
        Registry registry = new Registry(17);
        this.owner = new HashMap();
        this.payload = registry;
        t cameraManager = givenCameraManager instanceof t ? (t) givenCameraManager : t.a(context, MainHandlers.get());
        Iterator it = cameraIds.iterator();
        while (it.hasNext()) {
            String cameraId = (String) it.next();
            // A LinkedHashSet holds no duplicates, so each id maps to exactly one factory, in the
            // set's iteration order.
            ClickListenerFactory listenerFactory = new ClickListenerFactory(context, cameraId, cameraManager, (Registry) this.payload);
            ((HashMap) this.owner).put(cameraId, listenerFactory);
        }
    }

    /**
     * Kind 16 attaches a watcher to the text field and installs a process-wide editable factory on
     * it.
     */
    public DispatchHolder(EditText editText) {
        this.kind = 16;
        this.owner = editText;
        this.payload = new EditTextWatcher(editText);
        editText.addTextChangedListener((TextWatcher) this.payload);
        // Double-checked initialisation. The outer null test skips locking once the factory
        // exists, and the inner test under the lock stops two threads from each creating one.
        if (WatcherEditableFactory.instance == null) {
            synchronized (WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        // Looks up the platform's layout change watcher class without initialising
                        // it. If the lookup throws, the failure is swallowed, and the factory is
                        // still published with watcherClass left unchanged.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable th2) {
                    }
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        // Every field built this way shares the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance);
    }

    private void handleError(Throwable th2) {
    }

    /**
     * Computes this minus other by adding the additive inverse of each of other's coefficients.
     * Modulo 929 the inverse of c is (929 - c) % 929, so 5 becomes 924 and 0 stays 0 rather than
     * becoming 929. Subtracting zero returns this unchanged.
     */
    public DispatchHolder subtract(DispatchHolder other) {
        // Mixing polynomials over different fields is refused.
        if (!((GaloisField929) this.owner).equals((GaloisField929) other.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        int[] coefficients = (int[]) other.payload;
        int length = coefficients.length;
        int[] negated = new int[length];
        int i2 = 0;
        // Negate each coefficient modulo 929.
        while (i2 < length) {
            negated[i2] = (929 - coefficients[i2]) % 929;
            i2++;
        }
        return addPoly(new DispatchHolder((GaloisField929) other.owner, negated));
    }

    /**
     * Kind 4 ignores a failed future. Every other kind treats failure as impossible and throws,
     * keeping the cause attached.
     */
    @Override
    public void onFailure(Throwable th2) {
        switch (this.kind) {
            case 4:
                return;
            default:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", th2);
        }
    }

    /**
     * Reports a failed health-monitor setting write for the role chosen by kind: 14, 19, 20, or
     * any other kind, which is handled as the heart-rate measurer.
     */
    @Override
    public void onError(int errorCode) {
        switch (this.kind) {
            // Clears the updating flag before the destroyed check, so the flag is reset even when
            // the view is no longer touched.
            case 14:
                ((HealthMonitorPresenter) this.owner).updating = false;
                if (((HealthMonitorPresenter) this.owner).destroyed) {
                    return;
                }
                ((BtWatcherView) ((HealthMonitorPresenter) this.owner).view).hideProgress();
                l6_2.c("BtWatcherPresenter", "setHealthMonitor fail: " + errorCode);
                ((BtWatcherView) ((HealthMonitorPresenter) this.owner).view).onSaveFailed();
                return;
            case 19:
                // A released measurer has no view to update, so the error is dropped without
                // logging.
                if (((BloodPressureMeasurer) this.owner).getReleased()) {
                    return;
                }
                ((XXBaseActivity) (StressChartView) ((BloodPressureMeasurer) this.owner).view).dismissLoading();
                l6_2.c("BSStatisticsPresenter", "setHealthMonitor fail: " + errorCode);
                return;
            case 20:
                if (((BloodPressureStatisticsMeasurer) this.owner).getReleased()) {
                    return;
                }
                ((XXBaseActivity) (BatterySyncView) ((BloodPressureStatisticsMeasurer) this.owner).view).dismissLoading();
                l6_2.c("BloodPressurePresenter", "setHealthMonitor fail: " + errorCode);
                return;
            default:
                if (((HeartRateMeasurer) this.owner).getReleased()) {
                    return;
                }
                ((XXBaseActivity) (HeartRateChartView) ((HeartRateMeasurer) this.owner).view).dismissLoading();
                l6_2.c("HeartRatePresenter", "setHealthMonitor fail: " + errorCode);
                return;
        }
    }

    /**
     * Success path paired with onError. After the same released or destroyed checks, it subscribes
     * the stored HealthMonitorBean through the presenter base, using a save function and a result
     * handler specific to the kind.
     */
    @Override
    public void onStarted2() {
        switch (this.kind) {
            case 14:
                ((HealthMonitorPresenter) this.owner).updating = false;
                if (((HealthMonitorPresenter) this.owner).destroyed) {
                    return;
                }
                HealthMonitorPresenter healthMonitorPresenter = (HealthMonitorPresenter) this.owner;
                HealthMonitorBean monitorBean = (HealthMonitorBean) this.payload;
                healthMonitorPresenter.getClass();
                BasePresenter.subscribeData(monitorBean, new SettingSaveFunction(0, monitorBean), new HealthMonitorHandler(healthMonitorPresenter, 1));
                return;
            case 19:
                if (((BloodPressureMeasurer) this.owner).getReleased()) {
                    return;
                }
                HealthMonitorBean stressBean = (HealthMonitorBean) this.payload;
                BasePresenter.subscribeData(stressBean, new SettingSaveFunction(8, stressBean), new HealthDataConsumer((BloodPressureMeasurer) this.owner, 0));
                return;
            case 20:
                if (((BloodPressureStatisticsMeasurer) this.owner).getReleased()) {
                    return;
                }
                HealthMonitorBean pressureBean = (HealthMonitorBean) this.payload;
                BasePresenter.subscribeData(pressureBean, new SettingSaveFunction(10, pressureBean), new BloodPressureHandler((BloodPressureStatisticsMeasurer) this.owner, 0));
                return;
            default:
                if (((HeartRateMeasurer) this.owner).getReleased()) {
                    return;
                }
                HeartRateMeasurer heartRateMeasurer = (HeartRateMeasurer) this.owner;
                HealthMonitorBean heartRateBean = (HealthMonitorBean) this.payload;
                BasePresenter.subscribeData(heartRateBean, new MultiTaskFunction(5, heartRateMeasurer, heartRateBean), new HeartRateHandler(heartRateMeasurer, 3));
                return;
        }
    }

    /**
     * Forwards a load failure to the runner's callback only while the entry this holder was
     * created for is still the runner's current load. A failure from a superseded or cleared load
     * is ignored.
     */
    @Override
    public void c(Exception exc) {
        FetchRunner runner = (FetchRunner) this.payload;
        LoadEntry loadEntry = (LoadEntry) this.owner;
        LoadEntry currentLoad = runner.currentLoad;
        if (currentLoad != null && currentLoad == loadEntry) {
            Key originalKey = runner.originalKey;
            com.bumptech.glide.load.data.e_2 fetcher = loadEntry.fetcher;
            DataSource dataSource = fetcher.d();
            runner.callback.onFetchFailed(originalKey, exc, fetcher, dataSource);
        }
    }

    /**
     * Adds two polynomials by aligning their lowest-degree ends. The leading coefficients of the
     * longer array that have no partner are copied as is, and the overlapping rest are added in
     * the field: {1, 2, 3} plus {4, 5} gives {1, 2+4, 3+5} = {1, 6, 8}.
     */
    public DispatchHolder addPoly(DispatchHolder other) {
        if (!((GaloisField929) this.owner).equals((GaloisField929) other.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // Adding zero returns the other operand itself, not a new holder.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.payload;
        int[] smaller = (int[]) other.payload;
        // Swaps so that larger always names the longer array. With equal lengths the operands
        // swap, which leaves the sum unchanged.
        if (larger.length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        // Number of leading coefficients of the longer array that have no partner; with lengths 3
        // and 2 this is 1.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i2 = lengthDiff; i2 < larger.length; i2++) {
            sum[i2] = ((GaloisField929) this.owner).add(smaller[i2 - lengthDiff], larger[i2]);
        }
        // Equal-length leading terms can cancel to zero, and the constructor trims those leading
        // zeros from the result.
        return new DispatchHolder((GaloisField929) this.owner, sum);
    }

    /**
     * Records one name=value entry for the kind 22 toString. The value goes through
     * String.valueOf, so a null value appears as null.
     */
    public void appendPair(Object value, String name) {
        String pair = StringHelper.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.owner).add(pair);
    }

    /**
     * Runs a type-2 TypedDispatcher over the uploader's event store for the stored TransportInfo
     * and returns the store's result as an Iterable.
     */
    @Override
    public Object execute() {
        SQLiteEventStore eventStore = (SQLiteEventStore) ((Uploader) this.owner).eventStore;
        eventStore.getClass();
        return (Iterable) eventStore.run(new TypedDispatcher(2, eventStore, (TransportInfo) this.payload));
    }

    /**
     * Only acts when the flag is true. Starts installing the dial file and resets the progress display to
     * 0. The % sign is appended after formatting, so it does not need escaping in the format
     * string.
     */
    @Override
    public void onStatusChanged(String status, boolean isComplete) {
        if (!isComplete) {
            return;
        }
        int position = CustomJLDialActivity.DEFAULT_POSITION;
        CustomJLDialActivity customJLDialActivity = (CustomJLDialActivity) this.owner;
        ((CustomDialPresenter) customJLDialActivity.getPresenter()).installDial((String) this.payload);
        String string = customJLDialActivity.getString(R.string.str_installing);
        Object[] formatArgs = new Object[2];
        formatArgs[0] = string;
        formatArgs[1] = 0;
        String progressText = String.format("%s: %d", Arrays.copyOf(formatArgs, 2)) + "%";
        LazyValue lazyValue = customJLDialActivity.getBindingLazy();
        ((ActivityCustomJlDialBinding) lazyValue.getValue()).progressBtn.setProgress(0.0f);
        ((ActivityCustomJlDialBinding) lazyValue.getValue()).progressBtn.setText(progressText);
    }

    /**
     * Handles a choice in the avatar source list: 0 captures a photo, 1 opens the image picker, 2
     * only closes the list, and any other position does nothing.
     */
    @Override
    public void onPosition(int position) {
        Dialog dialog = (ListSelectDialog) this.owner;
        PersonalActivity personalActivity = (PersonalActivity) this.payload;
        if (position == 0) {
            // Below Android 11 the capture path needs camera and both storage permissions. If any
            // is missing, index 1 is remembered and the hint dialog is shown while the list stays
            // open.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !PermissionRequest.hasPermissions(personalActivity,
                    new String[][]{{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}})) {
                personalActivity.setSelectedIndex(1);
                personalActivity.getPermissionHintDialog().show();
                return;
            }
            // On every version the camera permission itself is still required before capture
            // starts.
            if (!PermissionRequest.hasPermissions(personalActivity, new String[][]{{"android.permission.CAMERA"}})) {
                personalActivity.setSelectedIndex(1);
                personalActivity.getPermissionHintDialog().show();
                return;
            }
            // The list is dismissed only once the permission checks have passed.
            dialog.dismiss();
            ImageCapture.startCapture(personalActivity, new PersonalAvatarCallback(personalActivity, 5), new UserCallback(11));
            return;
        }
        if (position != 1) {
            if (position != 2) {
                return;
            }
            dialog.dismiss();
            return;
        }
        // Only below Android 11 does picking check the storage permissions; from Android 11 on it
        // goes straight to the picker. Index 2 is remembered on refusal, against 1 for the capture
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !PermissionRequest.hasPermissions(personalActivity,
                new String[][]{{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}})) {
            personalActivity.setSelectedIndex(2);
            personalActivity.getPermissionHintDialog().show();
            return;
        }
        dialog.dismiss();
        PersonalAvatarCallback avatarCallback = new PersonalAvatarCallback(personalActivity, 6);
        UserCallback userCallback = new UserCallback(12);
        ImagePickBuilder imagePickRequest = ImagePickClient.with(personalActivity);
        imagePickRequest.getClass();
        // Builds the preview request from the picker and delivers the picked file to both
        // callbacks through a PickImageFileCallback.
        ImagePickBuilder.of(new PreviewBuilder(imagePickRequest).createAndQueue()).execute(new PickImageFileCallback(userCallback, avatarCallback, 0));
    }

    /**
     * A non-zero status becomes an error built from code 12296, the status and a status = message,
     * and is routed to onError. Status 0 parses the result with the stored parser and passes it to
     * the listener when one is set.
     */
    @Override
    public void onTaskResult(TaskResult taskResult) {
        if (taskResult.status != 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("status = ");
            sb2.append(taskResult.status);
            onError(db_2.b(12296, taskResult.status, sb2.toString()));
        } else {
            Object result = ((ResultParser) this.payload).parse(taskResult);
            FileTransferListener listener = (FileTransferListener) this.owner;
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }

    /**
     * Success counterpart of c, and likewise acting only for the current load. Non-null data whose
     * source the cache policy accepts is stored on the runner, and the callback is asked to
     * reschedule. Otherwise the data, null included, goes straight to onFetchReady with the
     * entry's source key and the runner's original key.
     */
    @Override
    public void i(Object obj) {
        FetchRunner runner = (FetchRunner) this.payload;
        LoadEntry loadEntry = (LoadEntry) this.owner;
        LoadEntry currentLoad = runner.currentLoad;
        if (currentLoad == loadEntry && currentLoad != null) {
            DiskCacheStrategy cachePolicy = runner.helper.cachePolicy;
            if (obj != null && cachePolicy.isCacheable(loadEntry.fetcher.d())) {
                runner.cachedData = obj;
                runner.callback.reschedule();
                return;
            }
            Key sourceKey = loadEntry.sourceKey;
            com.bumptech.glide.load.data.e_2 fetcher = loadEntry.fetcher;
            DataSource dataSource = fetcher.d();
            Key originalKey = runner.originalKey;
            runner.callback.onFetchReady(sourceKey, obj, fetcher, dataSource, originalKey);
        }
    }

    /**
     * Evaluates the polynomial at x in the field. x = 0 returns the constant term and x = 1 the
     * sum of all coefficients; any other x uses Horner's rule from the highest degree, so {2, 3,
     * 4} at x = 5 gives (2*5 + 3)*5 + 4 = 69.
     */
    public int evaluateAt(int x) {
        if (x == 0) {
            return coefficientFromEnd(0);
        }
        GaloisField929 field = (GaloisField929) this.owner;
        int[] coefficients = (int[]) this.payload;
        if (x != 1) {
            // Horner's scheme.
            int result = coefficients[0];
            int length = coefficients.length;
            for (int i4 = 1; i4 < length; i4++) {
                result = field.add(field.multiply(x, result), coefficients[i4]);
            }
            return result;
        }
        int length2 = coefficients.length;
        int sum = 0;
        for (int i5 = 0; i5 < length2; i5++) {
            sum = field.add(sum, coefficients[i5]);
        }
        return sum;
    }

    /**
     * Returns the entry for row or, failing that, the nearest filled slot within four rows,
     * checking below before above at each distance. With only row-2 and row+2 filled, row-2 is
     * returned; if nothing is found it returns null. A row outside the bounds throws on the first
     * array read.
     */
    public i2 findNearestEntry(int row) {
        i2[] entries = (i2[]) this.payload;
        i2 entry = entries[offsetIndex(row)];
        if (entry != null) {
            return entry;
        }
        for (int distance = 1; distance < 5; distance++) {
            int below = offsetIndex(row) - distance;
            if (below >= 0 && entries[below] != null) {
                return entries[below];
            }
            int above = offsetIndex(row) + distance;
            if (above < entries.length && entries[above] != null) {
                return entries[above];
            }
        }
        return null;
    }

    /**
     * Reads the coefficient of x^degree. Arrays run highest degree first, so degree 0 is the last
     * element, and for {5, 3} degree 1 gives 5.
     */
    public int coefficientFromEnd(int degree) {
        int[] coefficients = (int[]) this.payload;
        return coefficients[(coefficients.length - 1) - degree];
    }

    /**
     * Derives the degree from the array length, which relies on the constructor's trimming. The
     * zero polynomial {0} reports degree 0.
     */
    public int degree() {
        return ((int[]) this.payload).length - 1;
    }

    /**
     * Forwards the error to the listener when one is set; with a null listener the error is
     * dropped.
     */
    @Override
    public void onError(x_2 error) {
        FileTransferListener listener = (FileTransferListener) this.owner;
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id matches. A null id
     * binds SQL NULL, which an = comparison never matches, so it yields an empty list.
     */
    public ArrayList queryPrerequisites(String prerequisiteId) {
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (prerequisiteId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, prerequisiteId);
        }
        RoomDatabase workDatabase = (WorkDatabase_Impl) this.owner;
        // Room throws here if the call happens inside a suspending transaction.
        workDatabase.assertNotSuspendingTransaction();
        Cursor query = workDatabase.query(acquire, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void onResult(Object obj) {
        DrinkReminderBean bean = (DrinkReminderBean) obj;
        switch (this.kind) {
            case 14:
                return;
            case 19:
                return;
            case 20:
                return;
            default:
                return;
        }
    }

    /**
     * Kind 4 removes the owner from the payload's n set, then decides whether to close k. Any
     * other kind releases the Surface first and then the SurfaceTexture.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 4:
                ((androidx.camera.camera2.internal.i_2) this.payload).n.remove((androidx.camera.camera2.internal.m_2) this.owner);
                int ordinal = ((androidx.camera.camera2.internal.i_2) this.payload).e.ordinal();
                // Ordinals 1 and 4 go straight to the close check. Ordinal 5, and ordinal 6 when l
                // is non-zero, first log that a reopen is required; every other ordinal returns.
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 5) {
                        if (ordinal != 6 || ((androidx.camera.camera2.internal.i_2) this.payload).l == 0) {
                            return;
                        }
                    }
                    ((androidx.camera.camera2.internal.i_2) this.payload).s("Camera reopen required. Checking if the current camera can be closed safely.", null);
                }
                // k is closed and cleared only once n is empty and k is set, so the close happens
                // at most once.
                if (!((androidx.camera.camera2.internal.i_2) this.payload).n.isEmpty() || ((androidx.camera.camera2.internal.i_2) this.payload).k == null) {
                    return;
                }
                ((androidx.camera.camera2.internal.i_2) this.payload).s("closing camera", null);
                ((androidx.camera.camera2.internal.i_2) this.payload).k.close();
                ((androidx.camera.camera2.internal.i_2) this.payload).k = null;
                return;
            default:
                ((Surface) this.owner).release();
                ((SurfaceTexture) this.payload).release();
                return;
        }
    }

    public String getDataServiceAction() {
        StringBuilder sb2 = new StringBuilder("HealthData#");
        return StringHelper.appendAll(sb2, (String) this.owner, "#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE");
    }

    /**
     * Maps a row to its slot by subtracting the lower bound, so with min 10 row 13 maps to index
     * 3.
     */
    public int offsetIndex(int row) {
        return row - ((Bounds) this.owner).min;
    }

    /**
     * Checking only the leading coefficient is enough because the constructor trims leading zeros,
     * so only {0} starts with 0.
     */
    public boolean isZero() {
        return ((int[]) this.payload)[0] == 0;
    }

    /**
     * Multiplies every coefficient by scalar in the field. A scalar of 0 returns the field's
     * shared zero polynomial and 1 returns this, and neither case allocates.
     */
    public DispatchHolder multiplyScalar(int scalar) {
        GaloisField929 field = (GaloisField929) this.owner;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.payload;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i3 = 0; i3 < length; i3++) {
            product[i3] = field.multiply(coefficients[i3], scalar);
        }
        return new DispatchHolder((GaloisField929) this.owner, product);
    }

    /**
     * Schoolbook product: coefficient i of this times coefficient j of other is added into slot i
     * + j, giving length n + m - 1. For example, {1, 2} times {1, 3}, that is (x + 2)(x + 3),
     * gives {1, 5, 6}.
     */
    public DispatchHolder multiply(DispatchHolder other) {
        if (!((GaloisField929) this.owner).equals((GaloisField929) other.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero factor returns the field's shared zero rather than an all-zero array of full
        // length.
        if (isZero() || other.isZero()) {
            return ((GaloisField929) this.owner).zero;
        }
        int[] first = (int[]) this.payload;
        int length = first.length;
        int[] second = (int[]) other.payload;
        int length2 = second.length;
        int[] product = new int[(length + length2) - 1];
        for (int i2 = 0; i2 < length; i2++) {
            int coefficient = first[i2];
            for (int i4 = 0; i4 < length2; i4++) {
                product[i2 + i4] = ((GaloisField929) this.owner).add(product[i2 + i4], ((GaloisField929) this.owner).multiply(coefficient, second[i4]));
            }
        }
        return new DispatchHolder((GaloisField929) this.owner, product);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 3 prints one line per slot, numbered by array index from 0 rather than from the
            // lower bound. Empty slots are left blank after the colon, and filled ones show the
            // entry's f and e in width-3 columns.
            case 3:
                try (Formatter formatter = new Formatter()) {
                    int row = 0;
                    for (i2 entry : (i2[]) this.payload) {
                        int nextRow = row + 1;
                        if (entry == null) {
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            row = nextRow;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(entry.f), Integer.valueOf(entry.e));
                            row = nextRow;
                        }
                    }
                    return formatter.toString();
                }
            // Kind 8 prints highest degree first, skips zero terms and hides a coefficient of 1
            // except on the constant term, so {1, 0, 928, 4} prints x^3 + 928x + 4.
            case 8:
                // Capacity is only an estimate of about eight characters per degree; the builder
                // grows if it needs more.
                StringBuilder sb2 = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficientFromEnd = coefficientFromEnd(degree);
                    if (coefficientFromEnd != 0) {
                        if (coefficientFromEnd < 0) {
                            sb2.append(" - ");
                            coefficientFromEnd = -coefficientFromEnd;
                        } else if (sb2.length() > 0) {
                            sb2.append(" + ");
                        }
                        if (degree == 0 || coefficientFromEnd != 1) {
                            sb2.append(coefficientFromEnd);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb2.append('x');
                            } else {
                                sb2.append("x^");
                                sb2.append(degree);
                            }
                        }
                    }
                }
                return sb2.toString();
            // Kind 9 lists the nine matrix values only when owner is set, then appends the matrix
            // itself after the closing bracket.
            case 9:
                Matrix3 matrix = (Matrix3) this.owner;
                String text = "[ ";
                if (matrix != null) {
                    for (int i5 = 0; i5 < 9; i5++) {
                        text = StringHelper.builderOf(text).append(((Matrix3) this.owner).values[i5]).append(" ").toString();
                    }
                }
                return TextUtil.builderOf(text, "] ").append((Matrix3) this.owner).toString();
            // Kind 22 prints the payload's simple class name and then the recorded pairs in
            // braces, for example Foo{a=1, b=2}, with no separator after the last pair.
            case 22:
                StringBuilder sb4 = new StringBuilder(100);
                sb4.append(this.payload.getClass().getSimpleName());
                sb4.append('{');
                ArrayList parts = (ArrayList) this.owner;
                int size = parts.size();
                for (int i6 = 0; i6 < size; i6++) {
                    sb4.append((String) parts.get(i6));
                    if (i6 < size - 1) {
                        sb4.append(", ");
                    }
                }
                sb4.append('}');
                return sb4.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Posts to the stored handler instead of calling the listener directly, so the listener runs
     * on that handler's thread. Code 0 delivers the holder's value, and any other code is posted
     * with the code itself.
     */
    public void postEvent(CallbackHolder callbackHolder) {
        int code = callbackHolder.code;
        Handler handler = (Handler) this.payload;
        FontRequestHolder bluetoothListener = (FontRequestHolder) this.owner;
        if (code == 0) {
            handler.post(new com.google.common.util.concurrent.e_2(15, bluetoothListener, callbackHolder.value));
        } else {
            handler.post(new androidx.emoji2.text.i_2(code, 4, bluetoothListener));
        }
    }

    /**
     * Drops one holder's interest in the lock for safeKey. The counting and map changes happen
     * under this object's monitor, and the lock itself is unlocked only after leaving that block.
     */
    public void releaseLock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            WriteLock found = (WriteLock) ((HashMap) this.owner).get(safeKey);
            // An unknown key means the lock was never acquired through this map, and the call
            // throws.
            Checks.requireNonNull(found, "Argument must not be null");
            writeLock = found;
            int threads = writeLock.interestedThreads;
            // Releasing more times than the lock was taken is rejected before the count goes
            // negative.
            if (threads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }
            int remaining = threads - 1;
            writeLock.interestedThreads = remaining;
            // When the last interested thread leaves, the lock is removed from the map and offered
            // back to the pool while the pool holds fewer than 10. If a different lock comes out
            // of the map, the call throws.
            if (remaining == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.owner).remove(safeKey);
                if (removed.equals(writeLock)) {
                    WriteLockPool lockPool = (WriteLockPool) this.payload;
                    synchronized (lockPool.queue) {
                        if (lockPool.queue.size() < 10) {
                            lockPool.queue.offer(removed);
                        }
                    }
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
            }
        }
        writeLock.lock.unlock();
    }

    /**
     * Copies both maps, each under its own monitor, and then walks the copies without holding a
     * lock, so the maps can change meanwhile without concurrent modification errors.
     */
    public void notifyCallbacks(boolean z, Status status) {
        HashMap pendingResults;
        HashMap pendingSinks;
        synchronized ((Map) this.owner) {
            pendingResults = new HashMap((Map) this.owner);
        }
        synchronized ((Map) this.payload) {
            pendingSinks = new HashMap((Map) this.payload);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        Iterator it2 = pendingSinks.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it2.next();
            // When z is true every pending task fails with an ApiException for the status;
            // otherwise only the tasks whose Boolean value is true fail.
            if (z || ((Boolean) entry2.getValue()).booleanValue()) {
                ((Task) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
