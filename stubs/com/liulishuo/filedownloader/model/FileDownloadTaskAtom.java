// Stand-in for FileDownloader's task atom (com.liulishuo.filedownloader:library, an AAR): url, path
// and size of one download, as handed between processes.
package com.liulishuo.filedownloader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDownloadTaskAtom implements Parcelable {
    private final String url;
    private final String path;
    private final long totalBytes;

    public FileDownloadTaskAtom(String url, String path, long totalBytes) {
        this.url = url;
        this.path = path;
        this.totalBytes = totalBytes;
    }

    public FileDownloadTaskAtom(Parcel in) {
        url = in.readString();
        path = in.readString();
        totalBytes = in.readLong();
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeLong(totalBytes);
    }

    public static final Creator<FileDownloadTaskAtom> CREATOR = new Creator<FileDownloadTaskAtom>() {
        @Override
        public FileDownloadTaskAtom createFromParcel(Parcel source) {
            return new FileDownloadTaskAtom(source);
        }

        @Override
        public FileDownloadTaskAtom[] newArray(int size) {
            return new FileDownloadTaskAtom[size];
        }
    };
}
