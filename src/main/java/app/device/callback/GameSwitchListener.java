/*
 * Routes a toggle from one of the game and child-app switches into the GameChildAppBean held by
 * GameWatchAppActivity, then asks the activity to redraw every switch from that bean. The type
 * given at construction picks the target: 0 is the master "all" switch, 1 to 4 are child game,
 * bedtime stories, music and learning cards, and any other value is the audio story. Each branch
 * first asks the activity whether that switch is updating. While it is, the event is dropped and
 * nothing is written or redrawn.
 */
package app.device.callback;

import listener.SwitchListener;

import com.example.test.ui.device.activity.GameWatchAppActivity;

public final class GameSwitchListener implements SwitchListener {
    /**
     * Chosen once per listener instance; one listener is needed for each switch.
     */
    public final int type;
    public final GameWatchAppActivity activity;

    public GameSwitchListener(GameWatchAppActivity gameWatchAppActivity, int type) {
        this.type = type;
        this.activity = gameWatchAppActivity;
    }

    @Override // listener.SwitchListener
    public final void onSwitchChanged(boolean checked) {
        // The bean stores switch states as ints, so checked becomes 1 and unchecked becomes 0.
        int value = checked ? 1 : 0;
        switch (this.type) {
            case 0:
                GameWatchAppActivity gameWatchAppActivity = this.activity;
                // While isAllUpdating() is true the master toggle is ignored completely, and the
                // child fields keep their current values.
                if (!gameWatchAppActivity.isAllUpdating()) {
                    gameWatchAppActivity.getGameChildAppBean().setIsAll(value);
                    // The master switch skips any child field that holds 255 and overwrites the
                    // rest with the new isAll value. Example: with isMusic at 255 and isChildGame
                    // at 0, turning the master on sets isAll and isChildGame to 1 but leaves
                    // isMusic at 255.
                    if (gameWatchAppActivity.getGameChildAppBean().getIsChildGame() != 255) {
                        gameWatchAppActivity.getGameChildAppBean().setIsChildGame(gameWatchAppActivity.getGameChildAppBean().getIsAll());
                    }
                    if (gameWatchAppActivity.getGameChildAppBean().getIsBedtimeStories() != 255) {
                        gameWatchAppActivity.getGameChildAppBean().setIsBedtimeStories(gameWatchAppActivity.getGameChildAppBean().getIsAll());
                    }
                    if (gameWatchAppActivity.getGameChildAppBean().getIsMusic() != 255) {
                        gameWatchAppActivity.getGameChildAppBean().setIsMusic(gameWatchAppActivity.getGameChildAppBean().getIsAll());
                    }
                    if (gameWatchAppActivity.getGameChildAppBean().getIsLearningCards() != 255) {
                        gameWatchAppActivity.getGameChildAppBean().setIsLearningCards(gameWatchAppActivity.getGameChildAppBean().getIsAll());
                    }
                    if (gameWatchAppActivity.getGameChildAppBean().getIsAudioStory() != 255) {
                        gameWatchAppActivity.getGameChildAppBean().setIsAudioStory(gameWatchAppActivity.getGameChildAppBean().getIsAll());
                    }
                    // refreshAllSwitch runs once, after every eligible field has been copied, so
                    // the view is redrawn from the final combined state.
                    gameWatchAppActivity.refreshAllSwitch(gameWatchAppActivity.getGameChildAppBean());
                    return;
                }
                return;
            case 1:
                GameWatchAppActivity childGameActivity = this.activity;
                if (!childGameActivity.isChildGameUpdating()) {
                    // A single child switch changes only its own field and never touches isAll.
                    childGameActivity.getGameChildAppBean().setIsChildGame(value);
                    childGameActivity.refreshAllSwitch(childGameActivity.getGameChildAppBean());
                    return;
                }
                return;
            case 2:
                GameWatchAppActivity bedtimeActivity = this.activity;
                if (!bedtimeActivity.isBedtimeUpdating()) {
                    bedtimeActivity.getGameChildAppBean().setIsBedtimeStories(value);
                    bedtimeActivity.refreshAllSwitch(bedtimeActivity.getGameChildAppBean());
                    return;
                }
                return;
            case 3:
                GameWatchAppActivity musicActivity = this.activity;
                if (!musicActivity.isMusicUpdating()) {
                    musicActivity.getGameChildAppBean().setIsMusic(value);
                    musicActivity.refreshAllSwitch(musicActivity.getGameChildAppBean());
                    return;
                }
                return;
            case 4:
                GameWatchAppActivity learningActivity = this.activity;
                if (!learningActivity.isLearningUpdating()) {
                    learningActivity.getGameChildAppBean().setIsLearningCards(value);
                    learningActivity.refreshAllSwitch(learningActivity.getGameChildAppBean());
                    return;
                }
                return;
            // Covers type 5 and any unexpected type value, including negatives.
            default:
                GameWatchAppActivity audioActivity = this.activity;
                if (!audioActivity.isAudioUpdating()) {
                    audioActivity.getGameChildAppBean().setIsAudioStory(value);
                    audioActivity.refreshAllSwitch(audioActivity.getGameChildAppBean());
                    return;
                }
                return;
        }
    }
}
