/*
 * Carries the child-app switches as raw ints, one field per app, copied to and from the ring's
 * bytes with no conversion or range check. toString prints every field for logging.
 */
package com.example.blesdk.bean.function;

/**
 * 儿童应用开关: one byte per watch app as the ring reports it (0 off, above 0 on, 255 when the ring
 * does not offer that app); isAll is the master switch.
 */
public class GameChildAppBean {
    /**
     * Stays 0 until set. No setter touches another field, so turning this master switch off leaves
     * each app's own value as it was.
     */
    private int isAll;
    private int isBedtimeStories;
    private int isChildGame;
    private int isMusic;
    private int isLearningCards;
    /**
     * A value of 255 is kept as is here, as in the other per-app fields. Callers must test for it
     * before treating "above 0" as on.
     */
    private int isAudioStory;

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public int getIsBedtimeStories() {
        return isBedtimeStories;
    }

    public void setIsBedtimeStories(int isBedtimeStories) {
        this.isBedtimeStories = isBedtimeStories;
    }

    public int getIsChildGame() {
        return isChildGame;
    }

    public void setIsChildGame(int isChildGame) {
        this.isChildGame = isChildGame;
    }

    public int getIsMusic() {
        return isMusic;
    }

    public void setIsMusic(int isMusic) {
        this.isMusic = isMusic;
    }

    public int getIsLearningCards() {
        return isLearningCards;
    }

    public void setIsLearningCards(int isLearningCards) {
        this.isLearningCards = isLearningCards;
    }

    public int getIsAudioStory() {
        return isAudioStory;
    }

    public void setIsAudioStory(int isAudioStory) {
        this.isAudioStory = isAudioStory;
    }

    @Override
    public String toString() {
        return "GameChildAppBean{" + "isAll=" + isAll + ", isBedtimeStories=" + isBedtimeStories + ", isChildGame=" + isChildGame + ", isMusic=" + isMusic + ", isLearningCards=" + isLearningCards + ", isAudioStory=" + isAudioStory + '}';
    }
}
