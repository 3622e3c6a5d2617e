/*
 * Passes the connection it is given, cast to SQLiteConnection, to
 * MemoryHubDao_Impl.runDeleteAllStatement and returns that call's result.
 */
package app.memory.room;

import androidx.sqlite.SQLiteConnection;

import com.belsara.xkllmagent.memorychub.room.dao.MemoryHubDao_Impl;

import kotlin.jvm.functions.Function1;

public final class RoomConnectionFunction implements Function1 {
    @Override
    public final Object invoke(Object connection) {
        return MemoryHubDao_Impl.runDeleteAllStatement((SQLiteConnection) connection);
    }
}
