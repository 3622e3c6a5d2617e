/*
 * Command handler whose only key is the channel id given at construction, returned in a new
 * one-element array on each call.
 */
package app.ble;

public final class SingleIdSource extends CommandHandler {
    public final int channelId;

    public SingleIdSource(int channelId, BleResultCallback callback) {
        super(callback);
        this.channelId = channelId;
    }

    @Override
    public final int[] getBleKeys() {
        return new int[]{this.channelId};
    }
}
