// Stand-in for FileDownloader's task record (com.liulishuo.filedownloader:library, an AAR): one
// download's id, url, target path, status and progress, as kept in the "filedownloader" table.
// Short names the app's code calls: D/f = id, I = url, E = path, G = status, F = so far, H = total,
// B = error message, t = ETag, C = file name, s = connection count, J = the table row.
package com.liulishuo.filedownloader.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileDownloadModel implements Parcelable {
    private int id;
    private String url;
    private String path;
    private boolean pathAsDirectory;
    private String filename;
    private byte status;
    private long soFar;
    private long total;
    private String errMsg;
    private String eTag;
    private int connectionCount;

    public FileDownloadModel() {
    }

    public FileDownloadModel(Parcel in) {
        id = in.readInt();
        url = in.readString();
        path = in.readString();
        pathAsDirectory = in.readByte() != 0;
        filename = in.readString();
        status = in.readByte();
        soFar = in.readLong();
        total = in.readLong();
        errMsg = in.readString();
        eTag = in.readString();
        connectionCount = in.readInt();
    }

    public void D(int id) {
        this.id = id;
    }

    public int f() {
        return id;
    }

    public void I(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void E(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
    }

    public String getPath() {
        return path;
    }

    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    /** The file being written: the path itself, or the file name inside the path directory. */
    public String getTargetFilePath() {
        if (path == null) {
            return null;
        }
        if (pathAsDirectory) {
            return filename == null ? null : new File(path, filename).getPath();
        }
        return path;
    }

    public void G(byte status) {
        this.status = status;
    }

    public byte getStatus() {
        return status;
    }

    public void F(long soFar) {
        this.soFar = soFar;
    }

    public long getSoFar() {
        return soFar;
    }

    public void H(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public void B(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void t(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }

    public void C(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void s(int count) {
        connectionCount = count;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    /** The row for the "filedownloader" table. */
    public ContentValues J() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("url", url);
        cv.put("path", path);
        cv.put("status", status);
        cv.put("sofar", soFar);
        cv.put("total", total);
        cv.put("errMsg", errMsg);
        cv.put("etag", eTag);
        cv.put("connectionCount", connectionCount);
        cv.put("pathAsDirectory", pathAsDirectory ? 1 : 0);
        if (pathAsDirectory && filename != null) {
            cv.put("filename", filename);
        }
        return cv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeByte((byte) (pathAsDirectory ? 1 : 0));
        dest.writeString(filename);
        dest.writeByte(status);
        dest.writeLong(soFar);
        dest.writeLong(total);
        dest.writeString(errMsg);
        dest.writeString(eTag);
        dest.writeInt(connectionCount);
    }

    public static final Creator<FileDownloadModel> CREATOR = new Creator<FileDownloadModel>() {
        @Override
        public FileDownloadModel createFromParcel(Parcel source) {
            return new FileDownloadModel(source);
        }

        @Override
        public FileDownloadModel[] newArray(int size) {
            return new FileDownloadModel[size];
        }
    };
}
