/*
 * Holds the image-picker and cropping settings in one lazily created shared instance, together
 * with the selected-image list and a list of selection listeners. Callers get the instance through
 * getInstance and change its public fields either directly or through the setters, and no value is
 * validated on the way in. The listener list is created only on the first add, so a removal before
 * any add does nothing.
 */
package com.dh.imagepick.crop;

import java.io.File;
import java.util.ArrayList;

import selection.RingDataListener;

/**
 * 选择选项
 */
public final class PickOptions {

    /**
     * Instance
     */
    public static PickOptions instance;
    // 选择功能
    /**
     * enableCrop
     */
    public boolean enableCrop = true;
    /**
     * maxCount
     */
    public int maxCount = 9;
    /**
     * showCamera
     */
    public boolean showCamera = true;
    /**
     * showPreview
     */
    public boolean showPreview = true;
    /**
     * freeStyleCrop
     */
    public boolean freeStyleCrop = false;
    /**
     * listeners
     */
    public ArrayList listeners;
    /**
     * cameraOutput
     */
    public File cameraOutput;
    // 裁剪功能
    /**
     * cropOutput
     */
    public File cropOutput;
    /**
     * cropOutputWidth
     */
    public int cropOutputWidth = 800;
    /**
     * cropOutputHeight
     */
    public int cropOutputHeight = 800;
    /**
     * cropWidth
     */
    public int cropWidth   = 280;
    /**
     * cropHeight
     */
    public int cropHeight  = 280;
    /**
     * cropStyle
     */
    public CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;

    /**
     * 所有图片列表数据
     */
    public final ArrayList selectedImages = new ArrayList<>();

    /**
     * 获得单例对象
     *
     * @return 单例对象
     */
    public static PickOptions getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check, taken under the lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (PickOptions.class) {
                if (instance == null) {
                    instance = new PickOptions();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听
     *
     * @param listener 选择监听
     */
    public void addOnImageSelectedListener(RingDataListener listener) {
        // listeners stays null until the first add, so it is created here; adding the same
        // listener twice stores it twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * 移除选择监听
     *
     * @param listener 选择监听
     */
    public void removeOnImageSelectedListener(RingDataListener listener) {
        // Guards against a removal before any listener was added; ArrayList.remove drops only the
        // first matching entry and ignores a listener that is not in the list.
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Stored as given with no range check; the field starts at 280, the same as cropHeight.
     */
    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Stored as given with no range check; the output size defaults to 800 by 800.
     */
    public void setCropOutputWidth(int cropOutputWidth) {
        this.cropOutputWidth = cropOutputWidth;
    }

    public void setCropOutputHeight(int cropOutputHeight) {
        this.cropOutputHeight = cropOutputHeight;
    }
}
