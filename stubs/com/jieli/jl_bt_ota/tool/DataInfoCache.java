// Stand-in for the JieLi OTA SDK's DataInfoCache: the commands sent and still waiting for the
// device's answer, safe to use from several threads.
package com.jieli.jl_bt_ota.tool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataInfoCache {
    private final List<Object> pending = new CopyOnWriteArrayList<>();

    public void add(Object command) {
        pending.add(command);
    }

    public boolean remove(Object command) {
        return pending.remove(command);
    }
}
