package com.example.blesdk.bean.function;

/**
 * One music state item pushed to the ring. Entity 0 with attr 1 is the play flag ("1" or "0"),
 * entity 0 with attr 2 the volume in percent, entity 2 with attr 2 the track title.
 */
public class MusicPushBean {
    private int entity;
    private int attr;
    private String content;

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
