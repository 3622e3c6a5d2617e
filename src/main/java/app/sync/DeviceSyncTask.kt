/*
 * Runs one step of a device sync as a Runnable, with the step chosen by phase and queued on the
 * SyncService handler. Phase 0 shows or refreshes the progress dialog, and once syncProgress
 * reaches 100 it posts the final phase. Phase 1 starts a sync only when the device is connected
 * and no sync is running or pending, then sends the clock, feature table, units, goals and switch
 * queries. Any other phase closes the sync: it dismisses the dialog, starts upload and firmware
 * upgrade, and may request a bond. State is shared through SyncService fields and through
 * AppUtils.getAppConfig().supportMenu, which phase 1 writes and later steps read.
 */
package app.sync

import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.handler.CallbackHandler
import toast.ToastUtils
import app.config.AppConfig
import app.device.link.DeviceHandler
import com.example.blesdk.bean.function.MusicPushBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.UnitBean
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.WeatherSync
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.DeferredAction as DelayedSyncTask
import java.util.Calendar
import java.util.TimeZone

/**
 * Holds the SyncService whose fields and callbacks each phase reads and writes, and the phase
 * number. Phase 0 is the dialog step, phase 1 is the start of the sync, and every other value,
 * including 2, is the finishing step.
 */
class DeviceSyncTask(
    val syncService: SyncService,
    val phase: Int
) : Runnable {
    /**
     * Each run does the work of one phase only. Later phases are reached by posting a new
     * DeviceSyncTask to syncService.handler, so the order depends on those posts and not on this
     * method looping.
     */
    override fun run() {
        when (phase) {
            0 -> {
                // phase 0: show the sync dialog while progress is below 100
                syncService.loadingDialog?.let { dialog ->
                    try {
                        // Resets the message on every run, so a dialog reused from an earlier sync
                        // still shows the sync text.
                        val msg = dialog.getContext().getString(R.string.str_device_sync)
                        dialog.setMessage(msg)
                        // Shows the dialog only while it is hidden and progress is below 100. At
                        // 100 the dialog is left as it is, and the finishing step takes over.
                        if (!dialog.isShowing() && syncService.syncProgress < 100) {
                            dialog.show()
                        }
                        // Example: if syncProgress is already 100 when this runs, the dialog is
                        // not shown, and a phase-2 task runs 150 ms later to dismiss it and finish
                        // the sync.
                        if (syncService.syncProgress == 100) {
                            syncService.handler.postDelayed(
                                DeviceSyncTask(syncService, 2), 150
                            )
                        }
                    } catch (t: Throwable) {
                        // Any failure while setting up or showing the dialog lands here. The
                        // stored dialog and activity are cleared first so that showSyncDialog
                        // builds a new dialog instead of retrying the broken one.
                        l6_2.c("SyncService", "show sync dialog error ${t.message}")
                        syncService.loadingDialog = null
                        syncService.dialogActivity = null
                        syncService.showSyncDialog()
                    }
                }
            }
            // Guarded by three checks: the connection must be up, syncing must be false and
            // syncPending must be false. A second phase-1 task queued while one is in progress
            // therefore does nothing.
            1 -> {
                // phase 1: initialize all device features
                if (DeviceConnectService.getInstance().isConnected() && !syncService.syncing && !syncService.syncPending) {
                    // Register callback
                    w6_2.P(syncService.deviceStateCallback)

                    // Start syncing
                    syncService.syncProgress = 0
                    // Clears the done flag and marks the sync as pending before any command is
                    // sent. Any phase-1 task that arrives after this point fails the guard above.
                    syncService.syncDone = false
                    syncService.syncPending = true
                    // Sends message 0 to the SyncService handler. This happens before the device
                    // commands below are issued.
                    syncService.handler.sendEmptyMessage(0)

                    // With debugEnabled, the commands go one by one through CommandQueue, keyed by
                    // signed byte codes. Without it, the else branch further down uses a different
                    // set of calls.
                    if (AppConfig.debugEnabled) {
                        // Set timezone
                        if (DeviceConnectService.getInstance().isConnected()) {
                            // Turns the current offset in milliseconds into hours, then multiplies
                            // by 4 to get quarter-hour units. Example: UTC+5:30 is 19,800,000 ms,
                            // which is 5.5 hours, giving 22.0. UTC-8 gives -32.0.
                            val tzOffset = TimeZone.getDefault()
                                .getOffset(System.currentTimeMillis()) / 3.6E06 * 4
                            l6_2.c("SyncService", "本地时区设置 $tzOffset")
                            // The double is truncated to an Int and then narrowed to a byte. Whole
                            // quarter-hour offsets between -12 and +14 hours stay within the
                            // signed byte range.
                            val timezoneOffset = tzOffset.toInt().toByte()
                            // Every command step in this file follows the same pattern. If the
                            // GATT link is down, notifyFlag7 gets the same code that would have
                            // been sent. Otherwise the code and a payload are queued.
                            if (!BleGattManager.getInstance().isConnected) {
                                BleResultHelper.getInstance().notifyFlag7((-12).toByte())
                            } else {
                                val queue = CommandQueue.getInstance()
                                l6_2.b(l6_2.d, "CmdHelper", "getZoneCmd $timezoneOffset")
                                // The payload is five bytes. The offset byte goes in slot 3, and
                                // slot 4 holds a value chosen from the device brand.
                                val zoneCmd = ByteArray(5)
                                zoneCmd[0] = 2
                                zoneCmd[1] = 2
                                zoneCmd[2] = 0
                                zoneCmd[3] = timezoneOffset
                                val brand = Build.BRAND
                                // Slot 4 is set to 3 when this check on Build.BRAND against
                                // "samsung" passes, and to 2 otherwise.
                                if (kotlin.text.j_2.p(brand, "samsung", false)) {
                                    zoneCmd[4] = 3
                                } else {
                                    zoneCmd[4] = 2
                                }
                                // Queued under code -12. If the link was down, the same code was
                                // passed to notifyFlag7 instead.
                                queue.sendCommand((-12).toByte(), zoneCmd)
                            }
                        } else {
                            l6_2.c("SyncService", "本地时区设置失败 设备未连接")
                        }

                        // Set date/time
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化设备日期时间 $syncService")
                            // Takes the current wall-clock time as a Date and passes it on. The
                            // debug path uses w6_2.s, while the other branch below uses w6_2.r.
                            val currentDate = Calendar.getInstance().getTime()
                            w6_2.s(currentDate)
                        } else {
                            l6_2.c("SyncService", "初始化设备日期时间失败 设备未连接")
                        }

                        // Initialize device support menu
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化设备功能表")
                            // The !! throws a NullPointerException if no shared AppUtils instance
                            // exists. That would end the run before the feature table is saved.
                            val settingManager = AppUtils.getSharedInstance()!!
                            val bindInfo = settingManager.getBindInfo()
                            // The menu starts from fixed defaults. These defaults are the table
                            // used when no bind info is stored.
                            val supportMenu = SupportMenuBean()
                            supportMenu.setStep(true)
                            supportMenu.setSleep(true)
                            supportMenu.setHr(true)
                            supportMenu.setBloodPress(false)
                            supportMenu.setBloodOxy(true)
                            supportMenu.setBodyTemp(false)
                            supportMenu.setEcg(false)
                            supportMenu.setBreathe(false)
                            supportMenu.setPressure(true)
                            supportMenu.setDial(true)
                            supportMenu.setWallpaperDial(false)
                            supportMenu.setMsgNotification(true)
                            supportMenu.setSedentary(true)
                            supportMenu.setDrink(true)
                            supportMenu.setRemindModel(false)
                            supportMenu.setAlarm(true)
                            supportMenu.setBrightScreen(true)
                            supportMenu.setBrightScreenTime(true)
                            supportMenu.setHrMonitor(true)
                            supportMenu.setDND(true)
                            supportMenu.setWeather(true)
                            supportMenu.setAddressBook(true)
                            supportMenu.setRecovery(true)
                            supportMenu.setFirmwareUpdate(true)
                            supportMenu.setNFC(false)
                            supportMenu.setQrCode(false)
                            supportMenu.setRestart(true)
                            supportMenu.setPowerOff(true)
                            supportMenu.setBlueTooth(true)
                            supportMenu.setFindDevice(true)
                            supportMenu.setVideoHid(false)
                            supportMenu.setSetBTName(false)
                            supportMenu.setLEDLight(false)
                            supportMenu.setTakePhoto(true)
                            supportMenu.setBLESupport_Function_V2_Get_OK(false)

                            // Bind info overrides the defaults. Each flag is true only when its
                            // stored value converts to exactly 1, so any other number reads as
                            // unsupported.
                            if (bindInfo != null) {
                                supportMenu.setStep(bindInfo.getIsStep().toInt() == 1)
                                supportMenu.setHr(bindInfo.getIsHeartRate().toInt() == 1)
                                supportMenu.setBloodOxy(bindInfo.getIsBo().toInt() == 1)
                                supportMenu.setBloodPress(bindInfo.getIsBp().toInt() == 1)
                                supportMenu.setPressure(bindInfo.getIsPressure().toInt() == 1)
                                supportMenu.setBloodSugar(bindInfo.getIsBloodSugar().toInt() == 1)
                                supportMenu.setWomenHealth(bindInfo.getIsMenstrualCycle().toInt() == 1)
                                supportMenu.setVaperPowerData(bindInfo.getIsVaperPowerData().toInt() == 1)
                                supportMenu.setVaperBatteryData(bindInfo.getIsVaperBatteryData().toInt() == 1)
                                supportMenu.setActivityDataStaticTran2(bindInfo.getIsActivityDataStaticTran2().toInt() == 1)
                                supportMenu.setBLESupport_Function_V2(bindInfo.getIsBLESupport_Function_V2().toInt() == 1)
                                supportMenu.setHealthRing(bindInfo.getIsHealthRing().toInt() == 1)
                                supportMenu.setHrv(bindInfo.getIsHrv().toInt() == 1)
                                supportMenu.setSleep(bindInfo.getIsSleep().toInt() == 1)
                                // The heart-rate monitor switch follows the same stored heart-rate
                                // flag as setHr above, so the two always match after this block.
                                supportMenu.setHrMonitor(bindInfo.getIsHeartRate().toInt() == 1)

                                // The vaper and health-ring profiles exclude each other. When both
                                // flags are set, only the vaper branch runs.
                                if (supportMenu.isVaperPowerData()) {
                                    supportMenu.setSleep(false)
                                    supportMenu.setHr(false)
                                    supportMenu.setBloodPress(false)
                                    supportMenu.setBloodOxy(false)
                                    supportMenu.setBodyTemp(false)
                                    supportMenu.setEcg(false)
                                    supportMenu.setBreathe(false)
                                    supportMenu.setPressure(false)
                                    supportMenu.setMuslimRing(false)
                                    supportMenu.setSedentary(false)
                                    supportMenu.setDrink(false)
                                    supportMenu.setBrightScreen(false)
                                    supportMenu.setHrMonitor(false)

                                    // Vaper power level
                                    if (DeviceConnectService.getInstance().isConnected()) {
                                        l6_2.c("SyncService", "初始化电子烟功率 $syncService")
                                        // In the vaper profile, a power query with code -107 and
                                        // an empty payload is also sent right away, using the same
                                        // link check as the other commands.
                                        if (!BleGattManager.getInstance().isConnected) {
                                            BleResultHelper.getInstance().notifyFlag7((-107).toByte())
                                        } else {
                                            val queue = CommandQueue.getInstance()
                                            l6_2.b(l6_2.d, "CmdHelper", "getVaperPowerRCmdJL")
                                            queue.sendCommand((-107).toByte(), ByteArray(0))
                                        }
                                    } else {
                                        l6_2.c("SyncService", "")
                                    }
                                }
                                // Health ring
                                else if (supportMenu.isHealthRing()) {
                                    // The health-ring profile rewrites most switches. Reminders,
                                    // dial, weather and similar features are turned off, while
                                    // find-device, video HID, LED light, wear direction and others
                                    // are turned on.
                                    supportMenu.setDial(false)
                                    supportMenu.setWallpaperDial(false)
                                    supportMenu.setMsgNotification(false)
                                    supportMenu.setSedentary(false)
                                    supportMenu.setDrink(false)
                                    supportMenu.setRemindModel(false)
                                    supportMenu.setAlarm(false)
                                    supportMenu.setBrightScreen(false)
                                    supportMenu.setBrightScreenTime(false)
                                    supportMenu.setHrMonitor(true)
                                    supportMenu.setDND(false)
                                    supportMenu.setWeather(false)
                                    supportMenu.setAddressBook(false)
                                    supportMenu.setRecovery(true)
                                    supportMenu.setFirmwareUpdate(true)
                                    supportMenu.setNFC(false)
                                    supportMenu.setQrCode(false)
                                    supportMenu.setRestart(false)
                                    supportMenu.setPowerOff(true)
                                    supportMenu.setBlueTooth(false)
                                    supportMenu.setFindDevice(true)
                                    supportMenu.setVideoHid(true)
                                    supportMenu.setSetBTName(true)
                                    supportMenu.setLEDLight(true)
                                    supportMenu.setWearDir(true)
                                    supportMenu.setHealthMontior(true)
                                    supportMenu.setSetBTName(true)
                                    supportMenu.setTakePhoto(true)

                                    // For a health ring that also reports V2 support, the
                                    // pressure, blood-sugar and count flags are copied from the
                                    // previously saved menu. If nothing is saved yet, the values
                                    // set above are kept.
                                    if (supportMenu.isBLESupport_Function_V2()) {
                                        val cachedMenu = AppUtils.getSharedInstance()?.getSupportMenu()
                                        if (cachedMenu != null) {
                                            supportMenu.setPressure(cachedMenu.isPressure())
                                            supportMenu.setBloodSugar(cachedMenu.isBloodSugar())
                                            supportMenu.setMuslimCountData(cachedMenu.isMuslimCountData())
                                        }
                                    }
                                }
                            }

                            // The same menu object is saved through AppUtils, stored on the app
                            // config (which the V2 check, the HID check and the final phase read
                            // later), and wrapped in a DeviceSupportEvent passed to pl.d_2.b().e.
                            AppUtils.getSharedInstance()?.saveDeviceSupport(supportMenu)
                            AppUtils.getAppConfig().supportMenu = supportMenu
                            pl.d_2.b().e(
                                EventBusBeans.DeviceSupportEvent(supportMenu)
                            )
                        } else {
                            l6_2.c("SyncService", "")
                        }

                        // 12/24 hour format
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "")
                            // The 24-hour setting is read from the application context. If that
                            // context is null, this step is skipped entirely.
                            val context = u_2.a().getApplicationContext()
                            if (context != null) {
                                val is24Hour = DateFormat.is24HourFormat(context)
                                // Maps the phone setting to 1 for 12-hour and 0 for 24-hour time.
                                // Only the log line uses this value; the queued command under -16
                                // has an empty payload.
                                val timeFormat = if (!is24Hour) 1 else 0
                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7((-16).toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "getTimeFontCmd $timeFormat")
                                    queue.sendCommand((-16).toByte(), ByteArray(0))
                                }
                            }
                        } else {
                            l6_2.c("SyncService", "12/24小时制设置失败 设备未连接")
                        }

                        // Jieli V2 device function table
                        val appConfig = AppUtils.getAppConfig()
                        // Reads the menu that was just stored on the config. It is non-null here
                        // when the feature-table step above ran.
                        val currentMenu = appConfig.supportMenu
                        // Runs when no menu is stored or when the stored menu has the V2 flag set.
                        if (currentMenu == null || currentMenu.isBLESupport_Function_V2()) {
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "初始化杰里设备V2功能表")
                                // A DeviceHandler is paired with a CallbackHandler that wraps it.
                                // It is given scanCallback and registered with BleResultHelper
                                // before command 18 is sent, so a listener is in place for the
                                // reply.
                                val callback = syncService.scanCallback
                                val helper = BleResultHelper.getInstance()
                                val dh = DeviceHandler()
                                val mh = CallbackHandler(dh)
                                dh.handler = mh
                                dh.callback = callback
                                // A new DeviceHandler is added on each run. Repeated syncs
                                // therefore register one more handler each time.
                                helper.addCallback(dh)

                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7(18.toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "")
                                    queue.sendCommand(18.toByte(), ByteArray(0))
                                }
                            } else {
                                l6_2.c("SyncService", "初始化杰里设备V2功能表 设备未连接")
                            }
                        }

                        // Devices without a health ring get user info, language, units, step goal,
                        // switch states and weather. Health-ring devices get the HID, time and
                        // wear-hand calls instead.
                        if (!AppUtils.getAppConfig().hasHealthRing()) {
                            SyncService.initUserInfo()

                            // Language
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "")
                                // The language index is computed and logged. The queued -15
                                // command itself carries an empty payload.
                                val langIndex = AppUtils.getLanguageIndex()
                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7((-15).toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "getLanguageCmd $langIndex")
                                    queue.sendCommand((-15).toByte(), ByteArray(0))
                                }
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            // Distance unit
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "")
                                // Creates the shared settings store if none exists, then reads the
                                // logged-in user. With no user, no unit command is sent.
                                if (UserSettingsStore.instance == null) {
                                    synchronized(UserSettingsStore::class.java) {
                                        UserSettingsStore.instance = UserSettingsStore()
                                    }
                                }
                                val store = UserSettingsStore.instance
                                val loggedUser = store?.getLoggedUser()
                                // Code -17 is used for the distance-unit step. The unit value read
                                // here appears only in the log text.
                                if (loggedUser != null) {
                                    val distanceUnit = loggedUser.getMeterUnit()
                                    if (!BleGattManager.getInstance().isConnected) {
                                        BleResultHelper.getInstance().notifyFlag7((-17).toByte())
                                    } else {
                                        val queue = CommandQueue.getInstance()
                                        l6_2.b(l6_2.d, "CmdHelper", "getMeasureUnitCmd $distanceUnit")
                                        queue.sendCommand((-17).toByte(), ByteArray(0))
                                    }
                                }
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            // Temperature unit
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "")
                                if (UserSettingsStore.instance == null) {
                                    synchronized(UserSettingsStore::class.java) {
                                        UserSettingsStore.instance = UserSettingsStore()
                                    }
                                }
                                val store = UserSettingsStore.instance
                                val loggedUser = store?.getLoggedUser()
                                if (loggedUser != null) {
                                    // Same shape as the distance step, but with code -18 and the
                                    // user's temperature unit, which is likewise only logged.
                                    val tempUnit = loggedUser.getTempUnit()
                                    if (!BleGattManager.getInstance().isConnected) {
                                        BleResultHelper.getInstance().notifyFlag7((-18).toByte())
                                    } else {
                                        val queue = CommandQueue.getInstance()
                                        l6_2.b(l6_2.d, "CmdHelper", "getTempUnitCmd $tempUnit")
                                        queue.sendCommand((-18).toByte(), ByteArray(0))
                                    }
                                }
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            // Step goal
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "")
                                if (UserSettingsStore.instance == null) {
                                    synchronized(UserSettingsStore::class.java) {
                                        UserSettingsStore.instance = UserSettingsStore()
                                    }
                                }
                                val store = UserSettingsStore.instance
                                val loggedUser = store?.getLoggedUser()
                                if (loggedUser != null) {
                                    val stepsTarget = loggedUser.getStepsTarget()
                                    // The logged-in user's step target goes to w6_2.B. If no user
                                    // is logged in, nothing is sent.
                                    w6_2.B(stepsTarget)
                                }
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            // Switch states
                            if (DeviceConnectService.getInstance().isConnected()) {
                                l6_2.c("SyncService", "初始化开关状态")
                                // This handler uses connectCallback rather than scanCallback. It
                                // is registered before code -90 is queued so the switch-state
                                // reply has a listener.
                                val callback = syncService.connectCallback
                                val helper = BleResultHelper.getInstance()
                                val dh = DeviceHandler()
                                val mh = CallbackHandler(dh)
                                dh.handler = mh
                                dh.callback = callback
                                helper.addCallback(dh)

                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7((-90).toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "getDeviceSwitchRCmdJL")
                                    queue.sendCommand((-90).toByte(), ByteArray(0))
                                }
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            // Weather sync
                            l6_2.c("SyncService", "启动天气同步")
                            // Calls stopSync before startSync(true), so every phase-1 run restarts
                            // the weather sync rather than leaving an earlier one running.
                            WeatherSync.getInstance().stopSync()
                            WeatherSync.getInstance().startSync(true)
                        } else {
                            // Health Ring specific
                            if (DeviceConnectService.getInstance().isConnected()) {
                                // The HID callback is registered through w6_2.O before w6_2.g is
                                // called. The time step below uses the same order with its own
                                // callback.
                                w6_2.O(syncService.hidCallback)
                                w6_2.g()
                            } else {
                                l6_2.c("SyncService", "")
                            }

                            if (DeviceConnectService.getInstance().isConnected()) {
                                w6_2.O(syncService.timeCallback)
                                w6_2.n()
                            } else {
                                Log.e("SyncService", "")
                            }

                            if (DeviceConnectService.getInstance().isConnected()) {
                                // A settingsCallback handler is registered before code 30 is
                                // queued, so the wear-hand reply has a listener.
                                val callback = syncService.settingsCallback
                                val helper = BleResultHelper.getInstance()
                                val dh = DeviceHandler()
                                val mh = CallbackHandler(dh)
                                dh.handler = mh
                                dh.callback = callback
                                helper.addCallback(dh)

                                if (!BleGattManager.getInstance().isConnected) {
                                    BleResultHelper.getInstance().notifyFlag7(30.toByte())
                                } else {
                                    val queue = CommandQueue.getInstance()
                                    l6_2.b(l6_2.d, "CmdHelper", "getRingWearHandRCmdJL")
                                    queue.sendCommand(30.toByte(), ByteArray(0))
                                }
                            } else {
                                Log.e("SyncService", "")
                            }
                        }

                        // Music push
                        syncService.startSync()
                        // This runs at the end of both profiles. startSync is called, then each
                        // music entry built by the music control is sent through w6_2.y. The cast
                        // throws a ClassCastException if an entry is not a MusicPushBean.
                        val musicList = MusicControlHolder.musicControl.buildPushBeans()
                        if (musicList.size > 0) {
                            for (music in musicList) {
                                w6_2.y(music as MusicPushBean)
                            }
                        }
                    } else {
                        // This is the path taken when debugEnabled is false. Commands here go
                        // through CommandHandler and w6_2 calls instead of CommandQueue.
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化设备日期时间 $syncService")
                            val currentDate = Calendar.getInstance().getTime()
                            w6_2.r(currentDate)
                        } else {
                            l6_2.c("SyncService", "初始化设备日期时间失败 设备未连接")
                        }

                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化设备功能表")
                            // A pairCallback handler is registered first. Then code 3 is sent
                            // through CommandHandler, or notifyFlag7(3) is called if the GATT link
                            // is down.
                            val callback = syncService.pairCallback
                            val helper = BleResultHelper.getInstance()
                            val dh = DeviceHandler()
                            val mh = CallbackHandler(dh)
                            dh.handler = mh
                            dh.callback = callback
                            helper.addCallback(dh)

                            if (!BleGattManager.getInstance().isConnected) {
                                BleResultHelper.getInstance().notifyFlag7(3.toByte())
                            } else {
                                CommandHandler.getInstance().sendCommand(3.toByte(), ByteArray(0))
                            }
                        } else {
                            l6_2.c("SyncService", "")
                        }

                        syncService.startSync()
                        // startSync and user info run on this path whether or not the device is
                        // connected, because they sit outside any connection check.
                        SyncService.initUserInfo()

                        // Language and measurement units
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "")
                            // Temperature unit, distance unit, time format and language are
                            // gathered into a single UnitBean and sent in one w6_2.K call. Fields
                            // stay unset when no user is logged in or the context is null.
                            val unitBean = UnitBean()

                            if (UserSettingsStore.instance == null) {
                                synchronized(UserSettingsStore::class.java) {
                                    UserSettingsStore.instance = UserSettingsStore()
                                }
                            }
                            val store = UserSettingsStore.instance
                            val loggedUser = store?.getLoggedUser()
                            if (loggedUser != null) {
                                unitBean.setTempUnit(loggedUser.getTempUnit())
                                unitBean.setMeasureUnit(loggedUser.getMeterUnit())
                            }

                            val context = u_2.a().getApplicationContext()
                            if (context != null) {
                                val is24Hour = DateFormat.is24HourFormat(context)
                                // Same mapping as the debug path: 1 for 12-hour time and 0 for
                                // 24-hour time.
                                unitBean.setTimeFont(if (!is24Hour) 1 else 0)
                            }

                            unitBean.setLang(AppUtils.getLanguageIndexAlt())
                            w6_2.K(unitBean)
                        } else {
                            l6_2.c("SyncService", "")
                        }

                        // Start weather sync
                        l6_2.c("SyncService", "启动天气同步")
                        // The weather restart runs here without a connection check, unlike the
                        // steps around it.
                        WeatherSync.getInstance().stopSync()
                        WeatherSync.getInstance().startSync(true)

                        // Sport goal
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化运动目标")
                            // connectCallback is registered through w6_2.O before the sport target
                            // is sent. Nothing is sent when the store returns no target.
                            w6_2.O(syncService.connectCallback)

                            if (UserSettingsStore.instance == null) {
                                synchronized(UserSettingsStore::class.java) {
                                    UserSettingsStore.instance = UserSettingsStore()
                                }
                            }
                            val store = UserSettingsStore.instance
                            val sportTarget = store?.getSportTarget()
                            if (sportTarget != null) {
                                w6_2.A(sportTarget)
                            }
                        } else {
                            l6_2.c("SyncService", "")
                        }

                        // Switch states
                        if (DeviceConnectService.getInstance().isConnected()) {
                            l6_2.c("SyncService", "初始化开关状态")
                            // Same handler wiring as the other switch-state step, but code 5 goes
                            // through CommandHandler.
                            val callback = syncService.connectCallback
                            val helper = BleResultHelper.getInstance()
                            val dh = DeviceHandler()
                            val mh = CallbackHandler(dh)
                            dh.handler = mh
                            dh.callback = callback
                            helper.addCallback(dh)

                            if (!BleGattManager.getInstance().isConnected) {
                                BleResultHelper.getInstance().notifyFlag7(5.toByte())
                            } else {
                                CommandHandler.getInstance().sendCommand(5.toByte(), ByteArray(0))
                            }
                        } else {
                            l6_2.c("SyncService", "")
                        }

                        // This step is gated on the GATT link directly rather than on
                        // DeviceConnectService. A bondCallback handler is registered before code
                        // 15 is sent.
                        if (BleGattManager.getInstance().isConnected) {
                            val callback = syncService.bondCallback
                            val helper = BleResultHelper.getInstance()
                            val dh = DeviceHandler()
                            val mh = CallbackHandler(dh)
                            dh.handler = mh
                            dh.callback = callback
                            helper.addCallback(dh)

                            if (!BleGattManager.getInstance().isConnected) {
                                BleResultHelper.getInstance().notifyFlag7(15.toByte())
                            } else {
                                CommandHandler.getInstance().sendCommand(15.toByte(), ByteArray(0))
                            }
                        }
                    }
                }
            }
            else -> {
                // final phase: dismiss the dialog and finish the sync
                val isFirstSync = syncService.firstSync

                // Check whether the saved device is bonded
                if (UserSettingsStore.instance == null) {
                    // Creates the settings store when absent, so the saved Bluetooth info below
                    // can be read.
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                val bluetoothInfo = store?.getBlueToothInfo()
                // The saved device's MAC, or null when no Bluetooth info is stored.
                val paired = if (bluetoothInfo != null) bluetoothInfo.getMac() else null

                // hasPaired is true only when the saved MAC is non-empty and matches the address
                // of a phone-bonded device. Because of the &&, the adapter lookup is skipped when
                // the MAC is empty or null.
                val hasPaired = !paired.isNullOrEmpty() && run {
                    var found = false
                    // The !! throws a NullPointerException when the phone has no Bluetooth
                    // adapter. getBondedDevices also needs Bluetooth permission on the platform.
                    val adapter = BluetoothAdapter.getDefaultAdapter()!!
                    val devices = adapter.getBondedDevices()
                    if (devices.size > 0) {
                        val iterator = devices.iterator()
                        while (iterator.hasNext()) {
                            val device = iterator.next()
                            // The comparison is exact and case-sensitive, so the saved MAC has to
                            // be stored in the same letter case the adapter reports.
                            if (device.getAddress() == paired) { found = true; break }
                        }
                    }
                    found
                }

                // Check if video HID is needed
                var needsHidRestart = false
                // A restart is flagged only when both HID config switches are on, the menu allows
                // video HID (a missing menu counts as allowed), and the saved device is not
                // bonded. Example: both switches on, no menu, no bond gives true.
                if (AppConfig.hidSupported && AppConfig.hidEnabled) {
                    val appConfig = AppUtils.getAppConfig()
                    val supportMenu = appConfig.supportMenu
                    val isVideoHid = supportMenu?.isVideoHid() ?: true
                    if (isVideoHid && !hasPaired) {
                        needsHidRestart = true
                    }
                }

                // When a restart is flagged, the dialog stays open and no success toast is shown
                // here. Closing is left to the delayed task posted at the end.
                if (!needsHidRestart) {
                    syncService.dismissSyncDialog()
                    // The success toast appears only on the first sync, using the flag captured at
                    // the top of this phase.
                    if (isFirstSync) {
                        ToastUtils.show(R.string.str_sync_success)
                    }
                }

                // Upload and firmware upgrade start whether or not an HID restart is pending.
                SyncServerService.instance.startUpload()

                FirmwareUpdateService.a().startUpgrade(true)

                // Battery query
                if (AppConfig.debugEnabled) {
                    // With debugEnabled, the battery level is queried under code -13, using the
                    // same link check as the other commands.
                    if (!BleGattManager.getInstance().isConnected) {
                        BleResultHelper.getInstance().notifyFlag7((-13).toByte())
                    } else {
                        val queue = CommandQueue.getInstance()
                        l6_2.b(l6_2.d, "CmdHelper", "getBatteryCmd")
                        queue.sendCommand((-13).toByte(), ByteArray(0))
                    }
                }

                val currentMenu = AppUtils.getAppConfig().supportMenu
                val supportsSleep = currentMenu?.isSleep() ?: true
                // Skips createBond only for a health ring whose menu reports no sleep support. A
                // missing menu counts as supporting sleep, so createBond runs in that case.
                if (!supportsSleep && AppUtils.getAppConfig().hasHealthRing()) {
                    l6_2.c("")
                } else {
                    DeviceConnectService.getInstance().createBond()
                }

                // If video HID needs restart
                if (needsHidRestart) {
                    // Five seconds later, a DelayedSyncTask is given the service, the first-sync
                    // flag and 3. This happens only on the path that left the dialog open.
                    syncService.handler.postDelayed(
                        DelayedSyncTask(syncService, isFirstSync, 3), 5000
                    )
                }
            }
        }
    }
}
