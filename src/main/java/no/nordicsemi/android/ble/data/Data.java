package no.nordicsemi.android.ble.data;

/** Bytes a BLE read or notification brought; a holds them. */
public class Data {
    public byte[] a;

    public Data() {
    }

    public Data(byte[] value) {
        this.a = value;
    }
}
