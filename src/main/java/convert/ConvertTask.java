package convert;

import androidx.recyclerview.widget.x_2;

/**
 * A conversion that reports how its connection goes to resultListener, when one is set.
 */
public final class ConvertTask {
    /** Hears each update of the connection. */
    public interface ResultListener {
        void onUpdate(x_2 update);
    }

    public ResultListener resultListener;
}
