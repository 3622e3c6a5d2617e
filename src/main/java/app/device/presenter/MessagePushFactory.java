/*
 * Builds a ring message-push callback for a RingMessagePushPresenter on each invoke: kind 0 gives
 * a new MessagePushCallback, and any other kind, for example 1, gives a new MessageValueCallback.
 */
package app.device.presenter;

import function.ObjectProvider;

public final class MessagePushFactory implements ObjectProvider {
    public final RingMessagePushPresenter owner;
    public final int kind;

    public MessagePushFactory(RingMessagePushPresenter ringMessagePushPresenter, int kind) {
        this.kind = kind;
        this.owner = ringMessagePushPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new MessagePushCallback(this.owner);
            default:
                return new MessageValueCallback(this.owner);
        }
    }
}
