// Stand-in for FileDownloader's connection record (com.liulishuo.filedownloader:library, an AAR):
// one range of a download fetched over its own connection, as kept in "filedownloaderConnection".
package com.liulishuo.filedownloader.model;

import android.content.ContentValues;

public class ConnectionModel {
    public int id;
    public int index;
    public long startOffset;
    public long currentOffset;
    public long endOffset;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("connectionIndex", index);
        values.put("startOffset", startOffset);
        values.put("currentOffset", currentOffset);
        values.put("endOffset", endOffset);
        return values;
    }
}
