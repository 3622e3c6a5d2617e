package app.sync;

import android.animation.ArgbEvaluator;
import android.os.SystemClock;

import app.keeplive.KeepLiveManager;
import app.sync2.SyncDataService;
import app.sync2.SyncJLDataService;
import app.video.VideoPlayerHolder;
import function.ObjectProvider;
import com.example.database.db.BloodOxygenImpl;
import com.example.database.db.BloodPressImpl;
import com.example.database.db.BloodSugarImpl;
import com.example.database.db.BodyTempImpl;
import com.example.database.db.BreatheImpl;
import com.example.database.db.HrImpl;
import com.example.database.db.HrvImpl;
import com.example.database.db.MuslimCountImpl;
import com.example.database.db.PressureImpl;
import com.example.database.db.QrCodeImpl;
import com.example.database.db.RawSleepImpl;
import com.example.database.db.RawStepsImpl;
import com.example.database.db.SettingImpl;
import com.example.database.db.SleepImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each invoke returns the object for kind. Kinds 0 to 28 are listed, and any other value falls to
 * the default.
 */
public final class ObjectFactory implements ObjectProvider {
    public final int kind;


    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 3 each return a new empty HashMap, and 9 and 11 to 14 a new ArrayList. No
            // instance is shared between calls.
            case 0:
                return new HashMap();
            case 1:
                return new HashMap();
            case 2:
                return new HashMap();
            case 3:
                return new HashMap();
            case 4:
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
                SystemClock.elapsedRealtime();
                return playerHolder;
            }
            case 8:
                return new SyncDataService();
            case 9:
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
            // Kinds 16 to 28 and the default do not construct anything. They return whatever the
            // static DAO getters return.
            case 16:
                return BloodOxygenImpl.getBloodOxygenDao();
            case 17:
                return BloodPressImpl.getBloodPressDao();
            case 18:
                return BloodSugarImpl.getBloodSugarDao();
            case 19:
                return BodyTempImpl.getBodyTempDao();
            case 20:
                return BreatheImpl.getBreatheDao();
            case 21:
                return HrImpl.getHrDao();
            case 22:
                return HrvImpl.getHrvDao();
            case 23:
                return MuslimCountImpl.getMuslimCountDao();
            case 24:
                return PressureImpl.getDataPressureDao2();
            case 25:
                return QrCodeImpl.getDataQrCodeDao2();
            case 26:
                return RawSleepImpl.getRawDataSleepDao2();
            case 27:
                return RawStepsImpl.getRawDataStepDao2();
            case 28:
                return SettingImpl.getDataSettingDao2();
            // Any kind outside 0 to 28, negatives included, returns the sleep DAO instead of
            // throwing. A mistyped kind therefore goes unnoticed.
            default:
                return SleepImpl.getSleepDao();
        }
    }
}
