package app.device.link;

import com.example.blesdk.bean.sync.SportSyncBean;

import java.util.List;

/**
 * Hears a ring data sync (SyncDataService, SyncJLDataService): the progress in percent, the end
 * or the failure, and each kind of record the ring returned, to be stored.
 */
public interface SyncListener {
    void onSyncProgress(int progress);

    void onSyncFinish();

    void onSyncFail(int errorCode);

    /** The sport records. */
    void handleSyncResult(SportSyncBean sportSyncBean);

    /** Muslim count records; an empty list clears today's count. */
    void flushItems(List<?> list);

    /** HRV records. */
    void flushGpsRecords(List<?> list);

    /** Step records (StepSyncBean). */
    void flushStepRecords(List<?> list);

    /** Heart rate records (HeartRateSyncBean). */
    void flushSleepRecords(List<?> list);

    /** Body temperature records. */
    void flushHeartRecords(List<?> list);

    /** Blood oxygen records. */
    void flushDeviceRecords(List<?> list);

    /** Blood pressure records. */
    void flushPaceRecords(List<?> list);

    /** Blood sugar records. */
    void flushSportRecords(List<?> list);

    /** Stress records. */
    void flushLocationRecords(List<?> list);
}
