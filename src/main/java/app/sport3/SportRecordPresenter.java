/*
 * Fetches stored workouts for SportNewRecordActivity. syncSport wraps the record helper in a
 * CommandHandler and registers it with BleResultHelper, then sends the read request.
 */
package app.sport3;

import app.ble.BleResultCallback;
import app.ble.CommandHandler;
import app.ble.RingBleDataManager;
import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import app.sport.LazyValueProvider;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import lazy.LazyValue;

public final class SportRecordPresenter extends BasePresenter {
    public final LazyValue recordHelper$delegate;

    public SportRecordPresenter(SportNewRecordActivity sportNewRecordActivity) {
        super(sportNewRecordActivity);
        // The helper comes from a LazyValueProvider built with this presenter and code 10.
        this.recordHelper$delegate = lazy.a_2.a(new LazyValueProvider(this, 10));
    }

    /**
     * Asks the ring for its stored workouts (BLE_KEY_WORKOUT3), as the ring path of
     * SportDetailPresenter2.syncSportData does; the answer goes to the record helper.
     */
    public void syncSport() {
        // Registration comes before the send so that a fast reply still finds a handler. Each call
        // adds a new CommandHandler.
        BleResultHelper.getInstance().addCallback(new CommandHandler((BleResultCallback) this.recordHelper$delegate.getValue()));
        RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_WORKOUT3, BleKeyFlag.READ, new byte[0], SendDataType.GET_GET_DEL);
    }

    @Override
    public void detach() {
    }
}
