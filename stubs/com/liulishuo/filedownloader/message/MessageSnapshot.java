// Stand-in for FileDownloader's message snapshot (com.liulishuo.filedownloader:library, an AAR): the
// state of one download at one moment. f() is the name the app's code calls for getId().
package com.liulishuo.filedownloader.message;

public class MessageSnapshot {
    private final int id;
    private final byte status;
    private final Throwable throwable;

    public MessageSnapshot(int id, byte status) {
        this(id, status, null);
    }

    public MessageSnapshot(int id, byte status, Throwable throwable) {
        this.id = id;
        this.status = status;
        this.throwable = throwable;
    }

    public int f() {
        return id;
    }

    public byte getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
