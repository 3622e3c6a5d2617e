package packet;

import param.QueryParam;

/** An OTA command for the manager to send, carrying its query parameters. */
public class CommandPacket {
    public final QueryParam param;

    public CommandPacket(QueryParam param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return "CommandPacket{type=" + param.type + ", value=" + param.value + "}";
    }
}
