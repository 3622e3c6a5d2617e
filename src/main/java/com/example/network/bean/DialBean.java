/*
 * Describes one downloadable dial and can be passed between Android components as a Parcel.
 * writeToParcel writes the eight fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.example.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dial the server offers: its id, its name, the addresses of its preview picture, thumbnail and
 * file, whether it is free, its size and how often it was installed.
 */
public class DialBean implements Parcelable {

    private int id;
    private String name;
    private String previewUrl;
    private String thumbnailUrl;
    private String downloadUrl;
    /** 1 when the dial is free. */
    private int free;
    /** The dial file's size in bytes. */
    private long size;
    /** How many users installed it. */
    private int useCount;

    /**
     * Leaves the numbers at 0 and the strings null, to be filled through the setters.
     */
    public DialBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, four strings, int, long, int. A new
     * field must go at the same place in both methods, or every later value is read from the wrong
     * bytes.
     */
    protected DialBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        previewUrl = in.readString();
        thumbnailUrl = in.readString();
        downloadUrl = in.readString();
        free = in.readInt();
        size = in.readLong();
        useCount = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild DialBean objects from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<DialBean> CREATOR = new Creator<DialBean>() {
        @Override
        public DialBean createFromParcel(Parcel in) {
            return new DialBean(in);
        }

        @Override
        public DialBean[] newArray(int size) {
            return new DialBean[size];
        }
    };

    /**
     * The flags argument is not used; every field is written whatever the flags say.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(previewUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(downloadUrl);
        dest.writeInt(free);
        dest.writeLong(size);
        dest.writeInt(useCount);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
