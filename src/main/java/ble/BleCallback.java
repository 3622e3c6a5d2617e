package ble;

/** Told how one request to the ring goes: it started, its answer arrived, or it failed with a code. */
public interface BleCallback {
    void onStart();

    void onResult(Object result);

    void onFail(int code);
}
