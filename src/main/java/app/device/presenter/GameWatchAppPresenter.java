/*
 * Holds the game child-app bean and a GameWatchAppCallback obtained through PresenterFactory kind
 * 3, which returns a new GameWatchAppCallback for this presenter. detach looks up that same
 * callback and removes the DeviceChannel carrying it from BleResultHelper's shared list.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.GameChildAppBean;
import com.example.test.ui.device.activity.GameWatchAppActivity;

import java.util.Iterator;
import java.util.LinkedList;

import app.ble2.BleResultHelper;
import lazy.LazyValue;
import app.device.link.DeviceChannel;

public final class GameWatchAppPresenter extends ErrorPresenter {
    public GameChildAppBean gameChildApp;
    /**
     * Kind 3 makes the factory build a GameWatchAppCallback, and detach casts the value back to
     * that type.
     */
    public final LazyValue presenterLazy = lazy.a_2.a(new PresenterFactory(this, 3));

    /**
     * Matching is by identity with the value in presenterLazy, so only a channel registered with
     * that same callback object is removed, and only the first match goes.
     */
    @Override
    public final void detach() {
        GameWatchAppCallback callback = (GameWatchAppCallback) this.presenterLazy.getValue();
        if (callback != null) {
            BleResultHelper instance = BleResultHelper.getInstance();
            if (instance.hasCallbackOfType(callback)) {
                LinkedList linkedList = instance.callbacks;
                Object obj = null;
                Iterator it = linkedList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    DeviceChannel deviceChannel = (DeviceChannel) next;
                    if (deviceChannel != null && deviceChannel.getCallback() == callback) {
                        obj = next;
                        break;
                    }
                }
                DeviceChannel deviceChannel2 = (DeviceChannel) obj;
                if (deviceChannel2 != null) {
                    linkedList.remove(deviceChannel2);
                }
            }
        }
    }

    public GameWatchAppPresenter(GameWatchAppActivity gameWatchAppActivity) {
        super(gameWatchAppActivity);
    }
}
