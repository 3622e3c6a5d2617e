package migration;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;

/**
 * One column of a table as PRAGMA table_info reports it. Two columns are equal when their names
 * agree (a table copied with CREATE TABLE ... AS SELECT keeps names but not NOT NULL), so a
 * migration copies the columns both schemas share.
 */
public class CmdDispatcher {
    public int cid;
    public String name;
    public String type;
    public boolean notNull;
    public String defaultValue;
    public boolean pk;

    public static ArrayList<CmdDispatcher> getTableInfo(Database db, String tableName) {
        ArrayList<CmdDispatcher> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
        try {
            while (cursor.moveToNext()) {
                CmdDispatcher info = new CmdDispatcher();
                info.cid = cursor.getInt(0);
                info.name = cursor.getString(1);
                info.type = cursor.getString(2);
                info.notNull = cursor.getInt(3) == 1;
                info.defaultValue = cursor.isNull(4) ? null : cursor.getString(4);
                info.pk = cursor.getInt(5) == 1;
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CmdDispatcher)) {
            return false;
        }
        CmdDispatcher other = (CmdDispatcher) o;
        return name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
