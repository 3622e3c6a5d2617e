/*
 * Each data kind reaches the listener through its own callback, as a list of sync beans. Every
 * method is abstract, so an implementation has to handle all of them. Most lists, and the elements
 * in them, are nullable, so an implementation must check both. Step and temperature lists hold
 * non-null elements.
 */
package sync

import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.blesdk.bean.sync.StepSyncBean

/** Hears a one-shot health data sync (SyncDataService, SyncJLDataService): progress, each data kind, end. */
interface SyncListener {
    fun onSyncProgress(progress: Int)

    fun onSyncFinish()

    fun onSyncFail(errorCode: Int)

    fun onSyncStep(list: List<StepSyncBean>?)

    fun onSyncJLStep(list: List<JLStepSyncBean?>?)

    fun onSyncSleep(list: List<SleepSyncBean?>?)

    fun onSyncJLSleep(list: List<JLSleepSyncBean?>?)

    fun onSyncHr(list: List<HeartRateSyncBean?>?)

    fun onSyncBp(list: List<BloodPressSyncBean?>?)

    fun onSyncBo(list: List<BloodOxySyncBean?>?)

    fun onSyncTemp(list: List<BodyTempSyncBean>?)

    fun onSyncBreath(list: List<BreatheSyncBean?>?)

    fun onSyncBloodSugar(list: List<BloodSugarSyncBean?>?)

    fun onSyncPressure(list: List<PressureSyncBean?>?)

    /**
     * Sport is the only callback that gets a single bean rather than a list, and that bean may be
     * null.
     */
    fun onSyncSport(bean: SportSyncBean?)
}
