package sender;

import androidx.recyclerview.widget.x_2;
import callback.CommandCallback;
import com.jieli.jl_bt_ota.tool.DataInfoCache;
import command.PendingCommand;

/**
 * Sends commands to a device and keeps those not yet answered in cache; resend writes a command
 * again, fail drops it with an error.
 */
public abstract class CommandSender {
    public final String tag;
    public final DataInfoCache cache = new DataInfoCache();
    public CommandCallback callback;

    protected CommandSender(String tag) {
        this.tag = tag;
    }

    /** Writes the command's packet to the device once more. */
    public abstract void resend(PendingCommand command);

    /** Reports the command as failed with the given error. */
    public abstract void fail(PendingCommand command, x_2 error);
}
