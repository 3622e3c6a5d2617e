/*
 * Returns an object chosen by kind each time invoke runs. The choices are fresh HashMap or
 * ArrayList containers, a new sync service, KeepLiveManager, VideoPlayerHolder or ArgbEvaluator,
 * or a DAO taken from the database session. Apart from the DAO kinds, every call creates a new
 * instance, so two calls with the same kind share no state.
 */
package app.sync;

import android.animation.ArgbEvaluator;
import android.os.SystemClock;

import app.keeplive.KeepLiveManager;
import app.sync2.SyncDataService;
import app.sync2.SyncJLDataService;
import app.video.VideoPlayerHolder;
import function.ObjectProvider;
import com.example.database.api.DBManger;

import java.util.ArrayList;
import java.util.HashMap;

public final class ObjectFactory implements ObjectProvider {
    /**
     * Fixed at construction; it alone decides what invoke returns.
     */
    public final int kind;


    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 each give a separate empty HashMap, so callers cannot tell them
                // apart by type.
                return new HashMap();
            case 1:
                return new HashMap();
            case 2:
                return new HashMap();
            case 3:
                return new HashMap();
            case 4:
                // Kinds 4, 5, 8 and 10 create new SyncServerService, SyncService, SyncDataService
                // and SyncJLDataService objects rather than handing out shared ones.
                return new SyncServerService();
            case 5:
                return new SyncService();
            case 6:
                return new ArgbEvaluator();
            case 7: {
                VideoPlayerHolder playerHolder = new VideoPlayerHolder();
                // the player parts are built, only the holder is handed out
                new com.google.android.exoplayer2.u_2();
                new com.google.android.exoplayer2.t();
                // The clock reading here is discarded.
                SystemClock.elapsedRealtime();
                return playerHolder;
            }
            case 8:
                return new SyncDataService();
            case 9:
                // Kinds 9 and 11 to 14 each give a new empty ArrayList.
                return new ArrayList();
            case 10:
                return new SyncJLDataService();
            case 11:
                return new ArrayList();
            case 12:
                return new ArrayList();
            case 13:
                return new ArrayList();
            case 14:
                return new ArrayList();
            case 15:
                return new KeepLiveManager();
            // Kinds 16 to 28 and the default do not construct anything. They return the DAOs of the
            // database session, the ones the database Impl objects use.
            case 16:
                return DBManger.getInstance().getDaoSession().getDataBloodOxygenDao();
            case 17:
                return DBManger.getInstance().getDaoSession().getDataBloodPressDao();
            case 18:
                return DBManger.getInstance().getDaoSession().getDataBloodSugarDao();
            case 19:
                return DBManger.getInstance().getDaoSession().getDataBodyTempDao();
            case 20:
                return DBManger.getInstance().getDaoSession().getDataBreatheDao();
            case 21:
                return DBManger.getInstance().getDaoSession().getDataHeartRateDao();
            case 22:
                return DBManger.getInstance().getDaoSession().getDataHeartHrvDao();
            case 23:
                return DBManger.getInstance().getDaoSession().getDataMuslimCountDao();
            case 24:
                return DBManger.getInstance().getDaoSession().getDataPressureDao();
            case 25:
                return DBManger.getInstance().getDaoSession().getDataQrCodeDao();
            case 26:
                return DBManger.getInstance().getDaoSession().getRawDataSleepDao();
            case 27:
                return DBManger.getInstance().getDaoSession().getRawDataStepDao();
            case 28:
                return DBManger.getInstance().getDaoSession().getDataSettingDao();
            // Any kind outside 0 to 28, negatives included, returns the sleep DAO; each DAO kind
            // calls DBManger.getInstance().getDaoSession() again.
            default:
                return DBManger.getInstance().getDaoSession().getDataSleepDao();
        }
    }
}
