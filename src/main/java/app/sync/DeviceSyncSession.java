/*
 * Runs one ring sync session at a time through static state that every caller shares. startSync
 * first checks that the ring is ready and nothing else is syncing. It then marks syncing, takes a
 * fresh session id, queues CommandTask steps chosen from the device's support menu and posts a
 * BleSyncTask to the main thread. Methods that take an id check isActive first, so calls for a
 * session that reset or failSession has ended by bumping sessionId do nothing. Only one pending
 * command and its cancel action are held at once, and clearPending runs before another is
 * registered.
 */
package app.sync;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ble.Callback2;
import app.ble.RingBleDataManager;
import app.ble.SingleShotCallback;
import app.ble.SingleSlotCallback;
import app.ble.ring.CallbackTask;
import app.ble.ring.DispatchTask;
import function.ObjectProvider;
import app.ring.ui.RingDispatchAction;
import app.task.CallbackAction;
import toast.ToastUtils;
import com.example.blesdk.bean.function.BaseReminderBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.bean.sync.NewSportBean;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.database.table.DataSetting;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_common.n_2;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import pl.d_2;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceSyncSession {
    /**
     * Main-thread handler for sync steps and command timeouts; reset removes every callback on it
     * at once.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so DispatchTask jobs such as saved settings run off the main thread in
     * submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Steps queued for the current session; both reset and failSession clear it so no step from an
     * ended session remains.
     */
    public static final ArrayDeque taskQueue = new ArrayDeque<>();

    /**
     * Session generation counter, raised by startSync, reset and failSession; an id captured
     * earlier stops matching, e.g. id 3 becomes inactive once reset moves sessionId to 4.
     */
    public static int sessionId;
    /**
     * Set by startSync and cleared by reset or failSession; while it is set, another startSync
     * returns null.
     */
    public static boolean syncing;
    public static boolean cancelled;
    /**
     * When set, startSync queues no steps and goes straight to cancelSession; only reset clears
     * it.
     */
    public static boolean useFallback;
    /**
     * Copy of startSync's showToast; failSession shows the failure toast only when it is set.
     */
    public static boolean showErrors;

    /**
     * Command awaiting a reply; isCurrent matches it by reference, so an equal but different
     * object does not count.
     */
    public static Callback2 pendingCommand;
    /**
     * Built by startCommand and invoked by clearPending whenever the pending command is dropped.
     */
    public static RingDispatchAction cancelAction;
    /**
     * Sport waiting for enterMultiSport; cleared there once a usable screen is on top, or by
     * reset.
     */
    public static NewSportBean pendingSport;

    /**
     * Returns null without side effects when the ring is disconnected, a sync is already running,
     * a RingSyncService history sync is active or a firmware update is in progress. Otherwise
     * returns the new session id.
     */
    public static Integer startSync(boolean showToast) {
        if (!RingConnectManager.ready || syncing || RingSyncService.Companion.getLazyInstance().syncActive || FirmwareUpdater.instance.isUpdating()) {
            return null;
        }
        showErrors = showToast;
        syncing = true;
        notifyChanged();

        // Pre-increment gives the new session a number no earlier work holds, e.g. sessionId 5
        // yields id 6, which the caller keeps for later checks.
        int id = ++sessionId;
        if (useFallback) {
            cancelSession(id);
            return id;
        }

        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        SupportMenuBean menu;
        // A missing store or menu falls back to a new SupportMenuBean, whose flags then pick the
        // optional steps.
        if (store == null || (menu = store.getSupportMenu()) == null) {
            menu = new SupportMenuBean();
        }

        // Base steps first, optional ones only when the device supports them
        taskQueue.add(new CommandTask(id, 0));
        // Example: a menu reporting only isWearDir queues steps 0, 7, 8 and 11 in that order.
        taskQueue.add(new CommandTask(id, 7));
        taskQueue.add(new CommandTask(id, 8));
        if (menu.isLEDLight()) {
            taskQueue.add(new CommandTask(id, 9));
        }
        if (menu.isVideoHid()) {
            taskQueue.add(new CommandTask(id, 10));
        }
        if (menu.isWearDir()) {
            taskQueue.add(new CommandTask(id, 11));
        }
        if (menu.isRememberSwitch()) {
            taskQueue.add(new CommandTask(id, 12));
        }
        // Although named cancelSession, this is the normal start. It clears any pending command
        // and posts BleSyncTask(id, 2) for the new id.
        cancelSession(id);
        return id;
    }

    /**
     * Ends any session unconditionally: bumping sessionId first makes every outstanding id stale,
     * then posted work, the pending command, the queue and the flags are cleared and observers are
     * told.
     */
    public static void reset() {
        sessionId++;
        // A null token removes all callbacks and messages, including the timeout posted by
        // startCommand.
        mainHandler.removeCallbacksAndMessages(null);
        clearPending();
        taskQueue.clear();
        pendingSport = null;
        cancelled = false;
        syncing = false;
        useFallback = false;
        notifyChanged();
    }

    /**
     * Stale ids or a disconnected ring do nothing; otherwise the pending command is dropped and
     * the next sync step is posted for the same id.
     */
    public static void cancelSession(int id) {
        if (!isActive(id)) return;
        clearPending();
        mainHandler.post(new BleSyncTask(id, 2));
    }

    public static void startCommand(Callback2 callback, int timeoutSeconds,
                                    ObjectProvider errorFactory) {
        // Dropping the previous command first runs its cancel action before the new callback
        // replaces it.
        clearPending();
        pendingCommand = callback;
        CallbackTask timeout = new CallbackTask(callback, timeoutSeconds, errorFactory, 4);
        cancelAction = new RingDispatchAction(2, timeout, callback);
        // The timeout task runs after 8 seconds unless the pending command is cleared first
        mainHandler.postDelayed(timeout, 8000L);
    }

    /**
     * Logs the failing step with its code, then behaves like cancelSession, so sessionId, the
     * queue and syncing stay unchanged and a next step is posted.
     */
    public static void failWithCode(int id, int code, String prefix) {
        if (!isActive(id)) return;
        l6_2.c("RingDeviceSession", prefix + " 失败: " + code);
        cancelSession(id);
    }

    /**
     * Acts only when the app is in the foreground and the top activity is live and is not
     * StartActivity; each of those early returns keeps pendingSport for a later call.
     */
    public static void enterMultiSport() {
        if (!u_2.a().isForeground()) {
            return;
        }
        NewSportBean settings = pendingSport;
        if (settings == null) return;

        Activity activity = u_2.a().getTopActivity();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity instanceof StartActivity) {
            return;
        }

        // Cleared before the SportNewDetailJLActivity check, so with that screen on top the
        // pending sport is dropped without sending a command.
        pendingSport = null;
        if (activity instanceof SportNewDetailJLActivity) {
            return;
        }

        RingSessionCallback callback = new RingSessionCallback();
        BleKey key = BleKey.BLE_KEY_ENTER_OR_EXIT_WORKOUT;
        int code = key.getCode();
        // The workout command is sent only if registerOrReject returns true; n_2.a below runs
        // either way, with a null sport type or status passed as 0.
        if (SingleSlotCallback.INSTANCE.registerOrReject(code, new SingleShotCallback(code, callback, 0),
                new CallbackAction(callback, 3))) {
            Object[] os = {"CmdHelper", "进入多运动 1"};
            l6_2.b(l6_2.d, os);
            RingBleDataManager.INSTANCE.send(key, BleKeyFlag.UPDATE, new byte[]{(byte) 1},
                    SendDataType.SET_ACK);
        }

        n_2.a(activity, settings.getSportType() != null ? settings.getSportType() : 0,
                settings.getStatus() != null ? settings.getStatus() : 0);
    }

    /**
     * Stores one reminder setting for the logged-in user and the bound device; a missing store,
     * user or device ends the session through failSession with its own reason.
     */
    public static final void saveSetting(int id, String key, BaseReminderBean value) {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        if (store == null) {
            failSession(id, "缓存不可用");
            return;
        }
        User user = store.getLoggedUser();
        if (user == null) {
            failSession(id, "用户已退出");
            return;
        }
        Devices device = store.getBoundDevice();
        if (device == null) {
            failSession(id, "设备已解绑");
            return;
        }

        DataSetting setting = new DataSetting();
        setting.setUserId(user.getUserId());
        setting.setMac(device.getMacAddress());
        setting.setDataKey(key);
        setting.setDataValue(j6_2.c(value));
        // The pending command is dropped before the DispatchTask for this id goes to the single
        // worker thread.
        clearPending();
        executor.execute(new DispatchTask(id, 5, setting));
    }

    /**
     * Unlike cancelSession, this ends the session: stale ids do nothing, otherwise sessionId is
     * bumped so later steps for id are ignored, the queue is emptied, syncing stops and the reason
     * is logged.
     */
    public static void failSession(int id, String reason) {
        if (!isActive(id)) return;
        clearPending();
        sessionId++;
        taskQueue.clear();
        syncing = false;
        l6_2.c("RingDeviceSession", reason);
        if (showErrors) {
            ToastUtils.show(R.string.str_syncing_fail);
        }
        notifyChanged();
    }

    /**
     * Observers learn of state changes through the posted RingSyncStateEvent, sent by startSync,
     * reset and failSession.
     */
    public static void notifyChanged() {
        d_2.b().e(new RingSyncStateEvent());
    }

    public static void clearPending() {
        // cancelAction is nulled after it runs, so a later clearPending does not invoke the same
        // action again.
        pendingCommand = null;
        RingDispatchAction action = cancelAction;
        if (action != null) {
            action.invoke();
        }
        cancelAction = null;
    }

    public static boolean isActive(int id) {
        // A disconnected ring makes every id inactive, not just old ones.
        return id == sessionId && RingConnectManager.ready;
    }

    public static boolean isCurrent(int id, Object command) {
        return isActive(id) && pendingCommand == command;
    }
}
