/*
 * Turns a database cursor into a list of TransportInfo values, one for each remaining row, reading
 * backend name, priority and Base64 extras from columns 1 to 3.
 */
package app.data.store;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

import app.transport.event.Encoding;
import mapping.PriorityMapper;
import persistence.SQLiteEventStore;
import support.TransportInfoBuilder;
import transport.TransportInfo;

public final class PersistedEventMapper implements CallbackHolder {
    public static final PersistedEventMapper INSTANCE = new PersistedEventMapper();

    /**
     * Reading starts from the cursor's current position, so rows already passed are skipped; this
     * method never closes the cursor.
     */
    @Override // app.data.store.CallbackHolder
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TransportInfoBuilder builder = TransportInfo.builder();
            String backendName = cursor.getString(1);
            // A null backend name in any row aborts the whole mapping, and rows built before it
            // are discarded with the list.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            builder.backendName = backendName;
            builder.priority = PriorityMapper.fromValue(cursor.getInt(2));
            // extras are stored Base64-encoded
            String extras = cursor.getString(3);
            // A null column stays null; flag 0 is Base64.DEFAULT decoding.
            builder.extras = extras == null ? null : Base64.decode(extras, 0);
            list.add(builder.build());
        }
        return list;
    }
}
