// Stand-in for FileDownloader's request headers (com.liulishuo.filedownloader:library, an AAR).
package com.liulishuo.filedownloader.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDownloadHeader implements Parcelable {
    private final HashMap<String, List<String>> headers = new HashMap<>();

    public FileDownloadHeader() {
    }

    public FileDownloadHeader(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            for (String name : bundle.keySet()) {
                ArrayList<String> values = bundle.getStringArrayList(name);
                if (values != null) {
                    headers.put(name, values);
                }
            }
        }
    }

    public void add(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            bundle.putStringArrayList(e.getKey(), new ArrayList<>(e.getValue()));
        }
        dest.writeBundle(bundle);
    }

    public static final Creator<FileDownloadHeader> CREATOR = new Creator<FileDownloadHeader>() {
        @Override
        public FileDownloadHeader createFromParcel(Parcel source) {
            return new FileDownloadHeader(source);
        }

        @Override
        public FileDownloadHeader[] newArray(int size) {
            return new FileDownloadHeader[size];
        }
    };
}
