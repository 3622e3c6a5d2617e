/*
 * Robolectric tests of the watch's settings screens. Each test starts the app through
 * WatchRemindersTest.startWithWatch, changes a setting on a screen, and checks either the bytes
 * the StandInWatch now holds under that setting's key or the last writes on its queue. Where the
 * watch must already hold a setting, the test puts it into the watch before that start, because
 * the connect and sync run inside it. Most tests then wait for the saved screen to close itself
 * and open it anew, to see the watch's value shown again. tearDown unlinks the watch so the next
 * test links a new one.
 */
package com.example.test.ui.device.activity;

import static com.example.test.ui.device.activity.WatchRemindersTest.startWithWatch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.device.adapter.ScheduleAdapter;
import com.example.test.ui.mine.activity.InputActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.device2.DeviceFragment;
import app.grid.SwipeItemListener;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * The watch's versions of the alarm, drink, long-sit, message-push and women's-health screens:
 * with a watch bound and linked from the app's start, a change made on a screen reaches the watch
 * as the app's frame (CommandHandler's command and data) and shows again when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsScreensTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    /** Lets the saved setting's database write finish: a screen closes itself once it is saved. */
    private static void closesWhenSaved(Activity screen) throws InterruptedException {
        // Polls at most 50 rounds. Each round sleeps 100 ms of real time, so work off the main
        // thread can go on, then runs one second of queued main-looper tasks; a screen still open
        // after about 5 s fails the assertion.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue("saved and closed", screen.isFinishing());
    }

    /**
     * Looks a row up by id as an ActionItemView; an id that names another view type throws
     * ClassCastException here.
     */
    private static ActionItemView row(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void alarmAddedReachesWatchShowsAgainAndIsDeleted() throws Exception {
        StandInWatch watch = new StandInWatch();
        // count, then one alarm: on, 07:30, Monday to Friday, no delay, no tag
        watch.getSettings().put(40, new byte[]{1, 1, 7, 30, 0x1F, 0, 0});
        startWithWatch(watch);
        AlarmActivity screen = Screens.open(AlarmActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, screen.getAlarmList().size()); // the watch's alarm and the add row
        assertEquals(30, screen.getAlarmList().get(0).getStartMin());

        // The add row starts AlarmAddActivity, which Screens.open builds from the intent the list
        // screen started.
        screen.findViewById(R.id.addAlarmLl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        AlarmAddActivity add = Screens.open(AlarmAddActivity.class, next);
        // The add screen's title icon keeps its default time and puts the new alarm into the list,
        // which grows from two rows to three; the test does not set that time but reads it back
        // from the add screen's model below.
        add.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, screen.getAlarmList().size());
        // Only the list's own title icon writes to the watch, sending every alarm under key 40 in
        // one frame.
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] sent = watch.getSettings().get(40);
        // The frame is the count byte and six bytes per alarm, 1 + 2 × 6 = 13 bytes; the held
        // 07:30 alarm goes back with delay byte 1 although the watch held 0.
        int hour = add.getAlarmModel().getStartHour();
        int min = add.getAlarmModel().getStartMin();
        // each alarm: on, hour, minute, repeat days, delay (the app's beans keep it on), tag length
        assertArrayEquals(new byte[]{2, 1, 7, 30, 0x1F, 1, 0, 1, (byte) hour, (byte) min, 0, 1, 0}, sent);
        // Waits for the saved list to close before a new AlarmActivity is opened to read the watch
        // again.
        closesWhenSaved(screen);

        // reopened: the watch's two alarms; the first one swiped away is sent as the rest
        AlarmActivity again = Screens.open(AlarmActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Three rows again: the held 07:30 alarm, the one added above and the add row.
        assertEquals(3, again.getAlarmList().size());
        assertEquals(hour, again.getAlarmList().get(1).getStartHour());
        ((SwipeItemListener) again.getBinding().alarmList.getOnItemMenuClickListener()).onItemSwiped(() -> { }, 0);
        // With row 0 swiped away, saving sends count 1 and only the added alarm's six bytes.
        again.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1, 1, (byte) hour, (byte) min, 0, 1, 0}, watch.getSettings().get(40));
    }

    /**
     * Key 38 is the switch, the interval as two bytes (0, 60 is 60 minutes), then start and end as
     * hour and minute; flipping the switch changes only byte 0.
     */
    @Test
    public void drinkSwitchReachesWatchAndShowsAgain() throws Exception {
        StandInWatch watch = new StandInWatch();
        // off, every 60 minutes (two bytes), 09:00 to 18:00
        watch.getSettings().put(38, new byte[]{0, 0, 60, 9, 0, 18, 0});
        startWithWatch(watch);
        DrinkActivity screen = Screens.open(DrinkActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(row(screen, R.id.drinkAv).getItemOpen());
        // The held end hour 18 shows on the 12-hour clock as PM 06:00.
        assertEquals("PM 06:00", row(screen, R.id.endTimeAv).getText());
        // The switch only changes the screen; the title icon tapped next is what writes to the
        // watch.
        row(screen, R.id.drinkAv).findViewById(R.id.scBtn).performClick();
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1, 0, 60, 9, 0, 18, 0}, watch.getSettings().get(38));
        closesWhenSaved(screen);

        DrinkActivity again = Screens.open(DrinkActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(row(again, R.id.drinkAv).getItemOpen());
        assertEquals("AM 09:00", row(again, R.id.startTimeAv).getText());
    }

    /**
     * The watch's long-sit path has no check of the end against the start: an end before the
     * start is sent as chosen (a reminder over midnight) and read back as such.
     */
    @Test
    public void longSitEndingBeforeItStartsReachesWatchAsChosen() throws Exception {
        StandInWatch watch = new StandInWatch();
        // off, every 60 minutes, every day, 09:00 to 18:00
        watch.getSettings().put(37, new byte[]{0, 0, 60, 0x7F, 9, 0, 18, 0});
        startWithWatch(watch);
        LongSitActivity screen = Screens.open(LongSitActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("AM 09:00", row(screen, R.id.startTimeAv).getText());
        // the time picker gives back AM/PM, the 12-hour index (hour - 1) and the minute
        row(screen, R.id.startTimeAv).performClick();
        // PM with index 9 is hour 10 on the 12-hour clock, so the start becomes 22:00.
        screen.getTimePickerDialog().setSelectedTime(1, 9, 0);
        screen.getTimePickerDialog().findViewById(R.id.tvSure).performClick();
        row(screen, R.id.endTimeAv).performClick();
        // AM with index 5 is hour 6, with minute 30, so the end becomes 06:30, earlier than the
        // start.
        screen.getTimePickerDialog().setSelectedTime(0, 5, 30);
        screen.getTimePickerDialog().findViewById(R.id.tvSure).performClick();
        row(screen, R.id.longSitAv).findViewById(R.id.scBtn).performClick();
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only the switch byte and the four time bytes differ from the held frame: 22, 0, then 6,
        // 30.
        assertArrayEquals(new byte[]{1, 0, 60, 0x7F, 22, 0, 6, 30}, watch.getSettings().get(37));
        closesWhenSaved(screen);

        LongSitActivity again = Screens.open(LongSitActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(row(again, R.id.longSitAv).getItemOpen());
        assertEquals("PM 10:00", row(again, R.id.startTimeAv).getText());
        assertEquals("AM 06:30", row(again, R.id.endTimeAv).getText());
    }

    @Test
    public void messagePushSwitchReachesWatchAndShowsAgain() throws Exception {
        StandInWatch watch = new StandInWatch();
        startWithWatch(watch);
        MessagePushActivity screen = Screens.open(MessagePushActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Finds the position of the message type with id 1, the SMS entry; sms stays -1 if it is
        // missing and the assertion fails.
        int sms = -1;
        for (int i = 0; i < screen.getMessages().size(); i++) {
            if (screen.getMessages().get(i).getId() == 1) sms = i;
        }
        assertTrue("SMS listed", sms >= 0);
        // The test sets the opposite of the shown state, so the save is a change whichever way it
        // starts.
        boolean open = !screen.getMessages().get(sms).isSelected();
        RecyclerView list = screen.findViewById(R.id.messageList);
        // RecyclerView binds no view holders until it is measured and laid out; a frame 8000
        // pixels tall gets the SMS row bound, so findViewHolderForAdapterPosition does not return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        ((CompoundButton) list.findViewHolderForAdapterPosition(sms).itemView.findViewById(R.id.scBtn)).setChecked(open);
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] sent = watch.getSettings().get(35);
        // Key 35 carries four bytes of bit flags; only SMS's bit is checked.
        assertEquals(4, sent.length);
        assertEquals(open, (sent[0] & 0x02) != 0); // SMS is bit 1 of the first byte
        closesWhenSaved(screen);

        MessagePushActivity again = Screens.open(MessagePushActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(open, again.getMessages().get(sms).isSelected());
    }

    @Test
    public void womenHealthSwitchReachesWatchAndShowsAgain() throws Exception {
        StandInWatch watch = new StandInWatch();
        // Clearing the calendar drops the current time of day, so the day that is set starts at
        // local midnight.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.NOVEMBER, 20);
        // The expected time adds the zone's raw offset plus one hour whenever the zone uses
        // daylight time at all, whatever the day; in a zone at UTC+8 without daylight time that
        // adds 28800 s.
        TimeZone zone = TimeZone.getDefault();
        // the last period's first day in seconds, shifted by the local offset, most significant byte first
        int time = (int) (day.getTimeInMillis() / 1000 + (zone.getRawOffset() + (zone.useDaylightTime() ? 3600000L : 0L)) / 1000);
        // type, off, period and ovulation reminders on, the other two off, 28-day cycle, 5 days, time, 20:00
        byte[] held = ByteBuffer.allocate(14).put(new byte[]{0, 0, 1, 1, 0, 0, 28, 5}).putInt(time).put(new byte[]{20, 0}).array();
        watch.getSettings().put(52, held);
        startWithWatch(watch);
        WomenHealthActivity screen = Screens.open(WomenHealthActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(row(screen, R.id.av_wh).getItemOpen());
        row(screen, R.id.av_wh).findViewById(R.id.scBtn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] sent = watch.getSettings().get(52);
        // Byte 1, the switch, is now on.
        assertEquals(1, sent[1]);
        // Every byte after the switch goes back as held: the flags, cycle, period days, time and
        // reminder hour.
        assertArrayEquals(Arrays.copyOfRange(held, 2, 14), Arrays.copyOfRange(sent, 2, 14));
        closesWhenSaved(screen);

        WomenHealthActivity again = Screens.open(WomenHealthActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(row(again, R.id.av_wh).getItemOpen());
        // The held time shows as the chosen day in year/month/day form, and byte 6 shows as the
        // cycle length 28.
        assertEquals("2026/11/20", row(again, R.id.last_mens_day).getText());
        assertEquals("28", row(again, R.id.range_days).getText());
    }

    @Test
    public void womenHealthLastPeriodDayPickedReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        // Here the held time bytes are zero, so any time written later comes from the day posted
        // below.
        watch.getSettings().put(52, new byte[]{0, 1, 1, 1, 0, 0, 28, 5, 0, 0, 0, 0, 20, 0});
        startWithWatch(watch);
        WomenHealthActivity screen = Screens.open(WomenHealthActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.NOVEMBER, 20);
        // Posting a DateValueEvent on the default EventBus delivers the day as the date picker's
        // result would; the screen writes it to the watch with no title-icon tap.
        EventBus.getDefault().post(new EventBusBeans.DateValueEvent(day.getTime()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TimeZone zone = TimeZone.getDefault();
        int time = (int) (day.getTimeInMillis() / 1000 + (zone.getRawOffset() + (zone.useDaylightTime() ? 3600000L : 0L)) / 1000);
        // Reads bytes 8 to 11 as an int, big-endian by ByteBuffer's default, and expects the same
        // offset-shifted seconds as the held frame in the switch test.
        assertEquals(time, ByteBuffer.wrap(watch.getSettings().get(52), 8, 4).getInt());
        closesWhenSaved(screen);
    }

    @Test
    public void womenHealthReminderFlagsPickedReachWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        watch.getSettings().put(52, new byte[]{0, 1, 1, 1, 0, 0, 28, 5, 0, 0, 0, 0, 20, 0});
        startWithWatch(watch);
        WomenHealthActivity screen = Screens.open(WomenHealthActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The event's four flags land in bytes 2 to 5 in the same order: false, true, true, false
        // becomes 0, 1, 1, 0.
        EventBus.getDefault().post(new EventBusBeans.WomenHealthRemindEvent(false, true, true, false));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{0, 1, 1, 0}, Arrays.copyOfRange(watch.getSettings().get(52), 2, 6));
        closesWhenSaved(screen);
    }

    @Test
    public void gameAppsSavedFromTheTitleIconReachWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = startWithWatch(watch);
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        // Drains the activities started during the app's start, so the next started intent read is
        // the one the option row opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L;
        // Finds the game-apps option's adapter position and fires its item click as a tap on that
        // row would.
        int option = page.getOptionAdapter().findPositionById(R.id.av_game_watchapp);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), option);
        GameWatchAppActivity screen = Screens.open(GameWatchAppActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.str_dial_item_appcontrol_3),
                ((TextView) row(screen, R.id.musicItem).findViewById(R.id.itemName)).getText().toString());
        row(screen, R.id.musicItem).findViewById(R.id.scBtn).performClick();
        screen.findViewById(R.id.icRight).performClick();
        // the read the screen sent first gets no answer and is dropped after 5 s; the write follows
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // all, bedtime stories, children's games, music, learning cards, audio stories
        assertArrayEquals(new byte[]{2, 109, 0, 0, 0, 0, 1, 0, 0},
                watch.getQueueWrites().get(watch.getQueueWrites().size() - 1));
    }

    /** Opened directly: the device page of this build has no schedule row. */
    @Test
    public void scheduleSavedFromTheTitleIconJoinsTheListAndAnEditReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        startWithWatch(watch);
        ScheduleActivity list = Screens.open(ScheduleActivity.class);
        // The add row starts ScheduleAddActivity and its title row starts InputActivity; each
        // screen is opened from its parent's started intent.
        list.findViewById(R.id.addScheduleLl).performClick();
        ScheduleAddActivity add = Screens.open(ScheduleAddActivity.class, shadowOf(list).getNextStartedActivity());
        add.findViewById(R.id.scheduleTitleAv).performClick();
        InputActivity input = Screens.open(InputActivity.class, shadowOf(add).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.editEt)).setText("Dentist");
        // Confirming the input gives the text back to the add screen, where it shows as the title
        // row's hint.
        input.findViewById(R.id.icRight).performClick();
        assertEquals("Dentist", row(add, R.id.scheduleTitleAv).getHintStr());
        // Saving finishes the add screen and appends the schedule as the list adapter's last item,
        // which is where the test looks for it.
        add.findViewById(R.id.icRight).performClick();
        assertTrue(add.isFinishing());
        RecyclerView rows = list.findViewById(R.id.indices);
        ScheduleAdapter adapter = (ScheduleAdapter) rows.getAdapter();
        int position = adapter.getData().size() - 1;
        assertEquals("Dentist", adapter.getItem(position).getScheduleTitle());

        // the saved schedule, opened again and saved, is written to the watch
        adapter.getOnItemClickListener().onItemClick(adapter, rows, position);
        ScheduleAddActivity edit = Screens.open(ScheduleAddActivity.class, shadowOf(list).getNextStartedActivity());
        // Counting the writes before the edit's save makes the entry at index writes the first one
        // that this save sends.
        int writes = watch.getQueueWrites().size();
        edit.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(watch.getQueueWrites().size() > writes);
        // The bytes are decoded with the platform's default charset; the ASCII title appears in
        // the frame unchanged.
        assertTrue(new String(watch.getQueueWrites().get(writes)).contains("Dentist"));
    }
}
