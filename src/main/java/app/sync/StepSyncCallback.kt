/*
 * Runs one of two sync steps for SyncServerService, chosen by kind. Kind 0 refreshes the owner's
 * switch list and, unless a download is already running, starts a server download over a fixed day
 * window for a logged-in user. Any other kind checks the isHealth privacy switch and then runs the
 * owner's upload calls in a fixed sequence. Both paths share state kept on the owner, namely
 * isDownloading and switchBeans, and both create the UserSettingsStore singleton lazily before
 * reading it.
 */
package app.sync

import android.app.Activity
import app.mvp.base.ObservableMapEmitter
import app.config.AppConfig
import app.mvp.base.UnitFunctionAdapter
import app.network.request.StepsUploadRequest
import app.ui.listener.MultiTypeListener
import com.example.database.db.RawStepsImpl
import com.example.database.table.RawDataStep
import com.example.database.table.User
import com.example.network.bean.StepServerDailyBean
import com.example.network.bean.SwitchBean
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class StepSyncCallback(
    private val owner: SyncServerService,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null argument keeps the previous switchBeans. Otherwise the generic cast is
                // unchecked, so element types are only checked when the list is read.
                if (p1 != null) {
                    owner.switchBeans = p1 as List<SwitchBean>
                }
                // isDownloading blocks a second overlapping download. It is set true below only
                // once a download actually starts, so a missing or ineligible user leaves it
                // false.
                if (!owner.isDownloading) {
                    l6_2.c(
                        "SyncServerService",
                        "开始下载数据..."
                    )
                    // The window ends at tomorrow 23:59:59.999 local time. Dividing by 1000 drops
                    // the milliseconds, so toTs lands on second 59.
                    val cal = Calendar.getInstance()
                    cal[Calendar.DATE] = cal[Calendar.DATE] + 1
                    cal[Calendar.HOUR_OF_DAY] = 23
                    cal[Calendar.MINUTE] = 59
                    cal[Calendar.SECOND] = 59
                    cal[Calendar.MILLISECOND] = 999
                    var toTs = cal.timeInMillis / 1000
                    // Shifts the epoch seconds by the zone's raw offset, plus one hour whenever
                    // the zone observes daylight time at all, whatever the date. For example, a
                    // +8h zone without DST adds 28800 seconds, and a +1h zone with DST adds 7200.
                    toTs += (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                            .useDaylightTime()
                    ) 3600000L else 0L) / 1000
                    // The calendar still points at tomorrow, so stepping back 100 days lands on 99
                    // days before today. Together with the end above, the window spans 101
                    // calendar days, and fromTs gets the same offset shift as toTs.
                    cal.add(Calendar.DATE, -100) // 查100天前的数据
                    cal[Calendar.HOUR_OF_DAY] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MILLISECOND] = 0
                    var fromTs = cal.timeInMillis / 1000
                    fromTs += (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                            .useDaylightTime()
                    ) 3600000L else 0L) / 1000
                    // The store is checked again inside the lock so that a thread that waited does
                    // not replace an instance created meanwhile. The same block repeats further
                    // down.
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            if (UserSettingsStore.instance == null) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                    }
                    val userStore: UserSettingsStore? = UserSettingsStore.instance
                    if (userStore != null) {
                        val loggedUser: User? = userStore.loggedUser
                        // Only a logged-in user whose platform is not 2 starts the download.
                        // Otherwise nothing is started and the flag stays false.
                        if (loggedUser != null && loggedUser.platform != 2) {
                            owner.isDownloading = true
                            // ServerDataSync receives the owner and both timestamps. The emitter
                            // is built with an empty string and mode 15, and the first listener's
                            // handler ignores its value.
                            val serverDataSync = ServerDataSync(
                                owner,
                                fromTs,
                                toTs
                            )
                            val resultHandler = { _: Any? -> }
                            val observable = l_2.create(ObservableMapEmitter(serverDataSync, "", 15))
                            val scheduled = f6_2.b(observable)
                            scheduled.subscribe(
                                MultiTypeListener(UnitFunctionAdapter(resultHandler, 1), 1),
                                MultiTypeListener(a_2(22), 2)
                            )
                        }
                    }
                } else {
                    // On this path only the switchBeans update above takes effect; no window is
                    // computed and the flag is untouched.
                    l6_2.c(
                        "SyncServerService",
                        "正在下载数据..."
                    )
                }
            }

            else -> {
                // 检查健康上传开关
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                }
                // A null store or a null privacy list leaves isHealthSwitch null, which the test
                // below treats as allowed.
                val settingsStore: UserSettingsStore? = UserSettingsStore.instance
                val switchBeans: ArrayList<SwitchBean>? = settingsStore?.getPrivacySettings()
                var isHealthSwitch: SwitchBean? = null
                if (switchBeans != null) {
                    for (switchBean in switchBeans) {
                        // The search stops at the first entry named isHealth, so any later
                        // duplicates are ignored.
                        if (switchBean.paraName == "isHealth") {
                            isHealthSwitch = switchBean
                            break
                        }
                    }
                }
                val isHealthValue: String? = if (isHealthSwitch != null) isHealthSwitch.paraValue else ""
                // Uploads are skipped only when the isHealth entry exists and its value is
                // anything but "1", for example "0" or null. In that case only owner.uploadSport
                // runs. A missing entry falls through to the full upload.
                if (isHealthSwitch != null && isHealthValue != "1") {
                    l6_2.c(
                        "SyncServerService",
                        "健康数据已关闭..."
                    )
                    owner.uploadSport()
                    return
                }
                // The JL path first uploads pending raw step rows itself, then runs the same
                // twelve owner calls as the other branch.
                if (AppConfig.isJlDevice) {
                    l6_2.c(
                        "SyncServerService",
                        SqlExecutor.concat("查询待上传步数数据...", Thread.currentThread().name)
                    )
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            if (UserSettingsStore.instance == null) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                    }
                    val userStore: UserSettingsStore? = UserSettingsStore.instance
                    if (userStore != null) {
                        val user: User? = userStore.loggedUser
                        if (user != null) {
                            // Rows are fetched by the logged user's id. An empty list skips the
                            // raw upload, but the owner calls below still run.
                            val rawSteps: List<RawDataStep> = RawStepsImpl.getUploadSteps(user.userId)
                            if (rawSteps.isEmpty()) {
                                l6_2.c(
                                    "SyncServerService",
                                    "没有未上传的步数数据"
                                )
                            } else {
                                l6_2.c(
                                    "SyncServerService",
                                    "uploadJLSteps 开始上传步数数据... " + u_2.a().currentOrTopActivity()
                                )
                                val uploadSteps = ArrayList<StepServerDailyBean>()
                                // Each raw row maps to exactly one StepServerDailyBean, with
                                // calorie and distance converted to Long.
                                for (rawStepBean in rawSteps) {
                                    val stepServerDailyBean = StepServerDailyBean()
                                    stepServerDailyBean.memberId = rawStepBean.userId
                                    stepServerDailyBean.deviceId = rawStepBean.mac
                                    stepServerDailyBean.cal = rawStepBean.calorie.toLong()
                                    stepServerDailyBean.distance = rawStepBean.distance.toLong()
                                    stepServerDailyBean.step = rawStepBean.step
                                    // If computing the date throws, the bean keeps the date it was
                                    // constructed with and is still added. The list therefore
                                    // always holds one bean per raw row.
                                    try {
                                        stepServerDailyBean.date =
                                            (h6_2.a(rawStepBean.date) + h6_2.d() / 1000).toString()
                                    } catch (t: Throwable) {
                                        l6_2.c(
                                            "ServerDataTransform",
                                            SqlExecutor.concat("invokeUploadStepData error ", t.message)
                                        )
                                    }
                                    uploadSteps.add(stepServerDailyBean)
                                }
                                val uploadRequest = StepsUploadRequest.instance.uploadSteps2(uploadSteps)
                                val activity: Activity? = u_2.a().currentOrTopActivity()
                                val cameraCompatHelper = CameraCompatHelper.getInstance()
                                // SyncUploadCallback is given the same raw rows that were
                                // converted, together with the owner, the current activity,
                                // CameraCompatHelper and mode 6. blockingSubscribe is called
                                // before the owner calls below.
                                uploadRequest.blockingSubscribe(
                                    SyncUploadCallback(
                                        owner,
                                        rawSteps,
                                        activity,
                                        cameraCompatHelper,
                                        6
                                    )
                                )
                            }
                        }
                    }
                    // These calls run after the raw step upload whether or not any rows existed.
                    // The non-JL branch runs the identical sequence without that raw upload.
                    owner.uploadSteps()
                    owner.uploadSleep()
                    owner.uploadHeartRate()
                    owner.uploadBloodPressure()
                    owner.uploadBloodOxygen()
                    owner.uploadBodyTemp()
                    owner.uploadBreathe()
                    owner.uploadBloodSugar()
                    owner.uploadHeartHrv()
                    owner.uploadPressure2()
                    owner.uploadMuslimCount()
                    owner.uploadSport()
                } else {
                    owner.uploadSteps()
                    owner.uploadSleep()
                    owner.uploadHeartRate()
                    owner.uploadBloodPressure()
                    owner.uploadBloodOxygen()
                    owner.uploadBodyTemp()
                    owner.uploadBreathe()
                    owner.uploadBloodSugar()
                    owner.uploadHeartHrv()
                    owner.uploadPressure2()
                    owner.uploadMuslimCount()
                    owner.uploadSport()
                }
            }
        }
    }
}
