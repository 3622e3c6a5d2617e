/*
 * Declares the binder interface whose descriptor both ends of the channel share.
 */
package notification.sidechannel;

import android.os.IInterface;

public interface INotificationSideChannel extends IInterface {

    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
