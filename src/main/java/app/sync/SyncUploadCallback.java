/*
 * Handles the server reply for one batch upload made for SyncServerService. uploadType picks the
 * record type; on success every item in items is flagged with setIsUpdate(true) and saved back
 * through that type's store. On failure the error is only logged and items are left unflagged.
 * Type 10 is the only one that reports back to the owner, calling finishUpload after either
 * outcome.
 */
package app.sync;

import android.app.Activity;

import app.common.ResponseObserver;
import com.example.database.db.BloodOxygenImpl;
import com.example.database.db.BloodPressImpl;
import com.example.database.db.BloodSugarImpl;
import com.example.database.db.BodyTempImpl;
import com.example.database.db.BreatheImpl;
import com.example.database.db.HrImpl;
import com.example.database.db.HrvImpl;
import com.example.database.db.MuslimCountImpl;
import com.example.database.db.PressureImpl;
import com.example.database.db.RawStepsImpl;
import com.example.database.db.SleepImpl;
import com.example.database.db.SportImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataBloodOxygen;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataBloodSugar;
import com.example.database.table.DataBodyTemp;
import com.example.database.table.DataBreathe;
import com.example.database.table.DataHeartHrv;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataMuslimCount;
import com.example.database.table.DataPressure;
import com.example.database.table.DataSleep;
import com.example.database.table.DataSport;
import com.example.database.table.DataStep;
import com.example.database.table.RawDataStep;
import com.example.network.base.HttpModel;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.List;

public final class SyncUploadCallback extends ResponseObserver {
    /**
     * Record type: 0 DataBloodOxygen, 1 DataBloodPress, 2 DataBreathe, 3 DataBodyTemp, 4
     * DataHeartRate, 5 DataHeartHrv, 6 RawDataStep, 7 DataPressure, 8 DataMuslimCount, 9
     * DataSleep, 10 DataSport, 11 DataStep, any other value DataBloodSugar.
     */
    public final int uploadType;
    /**
     * Used only by type 10, to call finishUpload.
     */
    public final SyncServerService owner;
    /**
     * The list that was uploaded; on success it is flagged in place and saved, so its elements
     * must be of the class uploadType names.
     */
    public final List items;

    /**
     * activity and helper go only to ResponseObserver.
     */
    public SyncUploadCallback(SyncServerService owner, List items, Activity activity, CameraCompatHelper helper, int uploadType) {
        super(activity, helper);
        this.uploadType = uploadType;
        this.owner = owner;
        this.items = items;
    }

    /**
     * Logs the error for the batch's type and saves nothing, so these items are left unflagged.
     */
    @Override
    public void onFailure(int number, Throwable th) {
        // Labels repeat across types, e.g. 5, 7, 8 and the default all log uploadHrs, so
        // uploadType is what tells the batches apart.
        switch (this.uploadType) {
            case 0:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBos onServeError error ->", j6_2.c(th)));
                break;
            case 1:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBps onServeError error ->", j6_2.c(th)));
                break;
            case 2:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBreathe onServeError error ->", j6_2.c(th)));
                break;
            case 3:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBt onServeError error ->", j6_2.c(th)));
                break;
            case 4:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onServeError error ->", j6_2.c(th)));
                break;
            case 5:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onServeError error ->", j6_2.c(th)));
                break;
            case 6:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSteps onServeError error ->", j6_2.c(th)));
                break;
            case 7:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onServeError error ->", j6_2.c(th)));
                break;
            case 8:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onServeError error ->", j6_2.c(th)));
                break;
            case 9:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSleeps onServeError error ->", j6_2.c(th)));
                break;
            case 10:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSports onServeError error ->", j6_2.c(th)));
                // Sports is the only type whose failure still calls finishUpload, so the owner
                // hears the upload ended either way.
                this.owner.finishUpload();
                break;
            case 11:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSteps onServeError error ->", j6_2.c(th)));
                break;
            default:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onServeError error ->", j6_2.c(th)));
                break;
        }
    }

    /**
     * o is cast to HttpModel only for logging, and types 6 and 11 do not log it.
     */
    @Override
    public void onSuccess(Object o) {
        List list;
        switch (this.uploadType) {
            case 0:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBos onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                // Unchecked cast: an element of the wrong class throws ClassCastException inside
                // this loop, before anything is saved.
                for (DataBloodOxygen bloodOxygen : (List<DataBloodOxygen>) list) {
                    bloodOxygen.setIsUpdate(true);
                }
                // Flags are set in memory first, then the whole list is written in one saveDatas
                // call; an empty list skips the loop and is passed on as is.
                BloodOxygenImpl.INSTANCE.saveDatas(list);
                break;
            case 1:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBps onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataBloodPress bloodPress : (List<DataBloodPress>) list) {
                    bloodPress.setIsUpdate(true);
                }
                BloodPressImpl.INSTANCE.saveDatas(list);
                break;
            case 2:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBreathe onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataBreathe dataBreathe : (List<DataBreathe>) list) {
                    dataBreathe.setIsUpdate(true);
                }
                BreatheImpl.INSTANCE.saveDatas(list);
                break;
            case 3:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadBt onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataBodyTemp dataBodyTemp : (List<DataBodyTemp>) list) {
                    dataBodyTemp.setIsUpdate(true);
                }
                BodyTempImpl.INSTANCE.saveDatas(list);
                break;
            case 4:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                // Types 4 and 5 share a log label but save to HrImpl and HrvImpl respectively.
                for (DataHeartRate dataHr : (List<DataHeartRate>) list) {
                    dataHr.setIsUpdate(true);
                }
                HrImpl.INSTANCE.saveDatas(list);
                break;
            case 5:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataHeartHrv dataHrv : (List<DataHeartHrv>) list) {
                    dataHrv.setIsUpdate(true);
                }
                HrvImpl.INSTANCE.saveDatas(list);
                break;
            case 6:
                // Raw steps log no response body and save through saveSteps rather than saveDatas.
                l6_2.c("SyncServerService", "uploadSteps onSuccess ->");
                list = this.items;
                for (RawDataStep dataStep : (List<RawDataStep>) list) {
                    dataStep.setIsUpdate(true);
                }
                RawStepsImpl.INSTANCE.saveSteps(list);
                break;
            case 7:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataPressure dataPressure : (List<DataPressure>) list) {
                    dataPressure.setIsUpdate(true);
                }
                PressureImpl.INSTANCE.saveDatas(list);
                break;
            case 8:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataMuslimCount muslimCount : (List<DataMuslimCount>) list) {
                    muslimCount.setIsUpdate(true);
                }
                MuslimCountImpl.INSTANCE.saveDatas(list);
                break;
            case 9:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSleeps onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataSleep dataSleep : (List<DataSleep>) list) {
                    dataSleep.setIsUpdate(true);
                }
                SleepImpl.INSTANCE.saveDatas(list);
                break;
            case 10:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadSports onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataSport dataSport : (List<DataSport>) list) {
                    dataSport.setIsUpdate(true);
                }
                SportImpl.INSTANCE.saveDatas(list);
                // finishUpload comes after the save, so by then the sports rows are already
                // written with their flag.
                this.owner.finishUpload();
                break;
            case 11:
                // Like type 6, steps log no response and use saveSteps.
                l6_2.c("SyncServerService", "uploadSteps onSuccess ->");
                list = this.items;
                for (DataStep dataStep : (List<DataStep>) list) {
                    dataStep.setIsUpdate(true);
                }
                StepsImpl.INSTANCE.saveSteps(list);
                break;
            // Every uploadType outside 0 to 11, e.g. 12 or -1, lands here and is treated as
            // DataBloodSugar.
            default:
                l6_2.c("SyncServerService", SqlExecutor.concat("uploadHrs onSuccess ->", j6_2.c((HttpModel) o)));
                list = this.items;
                for (DataBloodSugar bloodSugar : (List<DataBloodSugar>) list) {
                    bloodSugar.setIsUpdate(true);
                }
                BloodSugarImpl.INSTANCE.saveDatas(list);
                break;
        }
    }
}
