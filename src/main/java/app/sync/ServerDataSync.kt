/*
 * Downloads one date range of health data from the server in a fixed order, chosen by a privacy
 * setting. invoke reads the privacy settings, stores them on the syncer and looks for the isHealth
 * entry. When that entry exists with a value other than "1", only syncer.downloadSports runs.
 * Otherwise eleven downloads run one after another, each handed to its own callback, and
 * downloadSports runs last. The String argument is never read.
 */
package app.sync

import app.network.request.StepsUploadRequest
import com.example.test.XXApplication
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2

class ServerDataSync(
    private val syncer: SyncServerService,
    private val startDate: Long,
    private val endDate: Long
): Function1<String, Unit> {
    override fun invoke(it: String) {
        val switchBeans = UserSettingsStore.getInstance()?.getPrivacySettings()
        // Stored before any download starts, so anything reading syncer.switchBeans during these
        // downloads sees this run's settings.
        syncer.switchBeans = switchBeans
        // 健康数据开关
        val healthSwitch = switchBeans?.firstOrNull { item ->
            item.getParaName() == "isHealth"
        }
        // A null store, a null list or a missing isHealth entry all fall through to the full
        // download, not to the sports-only branch.
        if (healthSwitch != null && healthSwitch.getParaValue() != "1") {
            syncer.downloadSports(startDate, endDate)
        } else {
                StepsUploadRequest.apply {
                    // blockingSubscribe holds the calling thread until each request completes, so
                    // each download and its callback finish before the next starts. Every endpoint
                    // gets startDate and endDate as decimal strings. Each callback receives
                    // whatever activity is current when it is constructed.
                    api.let { service ->
                        f6_2.b(service.downloadSteps(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                DownloadStepsCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 睡眠
                        f6_2.b(service.downloadSleeps(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                SleepDownloadCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 心率
                        f6_2.b(service.downloadHrs(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                HrDownloadCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 血压
                        f6_2.b(service.downloadBps(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                BloodPressSyncCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 血氧
                        f6_2.b(service.downloadBos(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                BloodOxygenCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // Sixth of the eleven downloads, following the same range and subscribe
                        // pattern as the others.
                        f6_2.b(service.downloadBts(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                BtDataDownloadCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 呼吸率
                        f6_2.b(service.downloadBreathes(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                BreatheSyncCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // hrv
                        f6_2.b(service.downloadHrv(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                HrvDownloadCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )
                        // 压力
                        f6_2.b(service.downloadPressure(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                PressureSyncCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )

                        // 记忆
                        f6_2.b(service.downloadRemember(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                HrsDownloadCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )

                        // 血糖
                        f6_2.b(service.downloadSugar(startDate.toString(), endDate.toString()))
                            .blockingSubscribe(
                                DownloadSugarCallback(syncer, u_2.a().currentOrTopActivity(), CameraCompatHelper.getInstance())
                            )

                    }
                }
                // Runs after all eleven blocking downloads have returned, so sports data is
                // requested last in both branches.
                syncer.downloadSports(startDate, endDate)
            }
    }
}
