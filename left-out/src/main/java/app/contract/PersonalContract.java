package app.contract;

import app.ble.Callback2;

/** Hears how one request to the ring went (binding the account, setting the units). */
public interface PersonalContract extends Callback2 {
    void onSuccess();

    void onError(int code);
}
