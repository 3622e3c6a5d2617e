package com.example.blesdk.bean.function;

/*
 * @ClassName: VideoHidBean
 * @Describe: 摄像头隐藏模式 bean
 */
public class VideoHidBean extends BaseReminderBean{


    /**
     * Kept apart from hidOpen; neither setter changes the other, so the two values can disagree.
     */
    private boolean isDefaultOpen = false;

    /**
     * 是否打开摄像头隐藏模式
     * 0-关闭隐藏模式 1-开始隐藏模式
     */
    private int hidOpen = 0;

    public boolean isDefaultOpen() {
        return isDefaultOpen;
    }

    public void setDefaultOpen(boolean defaultOpen) {
        isDefaultOpen = defaultOpen;
    }

    public int getHidOpen() {
        return hidOpen;
    }

    /**
     * Stored as given; only 0 and 1 carry a meaning.
     */
    public void setHidOpen(int hidOpen) {
        this.hidOpen = hidOpen;
    }

    /**
     * Turns the on/off switch into the mode the device takes (1 open, 0 closed, as its answers
     * carry it) and returns this bean for sending.
     */
    public VideoHidBean switchTypeToBle() {
        hidOpen = isOpen() ? 1 : 0;
        return this;
    }

    @Override
    public String toString() {
        return "VideoHidBean{" +
                "isDefaultOpen=" + isDefaultOpen +
                ", hidOpen=" + hidOpen +
                '}';
    }
}
