package sport;

/** Hears how the transfer of a sport record's summary data from the device ended. */
public interface TransferCallback {
    void onSuccess();

    void onError(int errorCode);
}
