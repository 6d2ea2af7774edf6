/*
 * Checks the shade header that MainPanelService builds: the calendar line, the battery and signal
 * readouts, and the close broadcast. Each test creates a fresh service through startShade and
 * reads its controller by reflection. Calendar rows are inserted before that call, and the header
 * shows them straight after it. Battery and signal changes are delivered afterwards, through a
 * sticky broadcast and shadow telephony, and then the looper is drained. Opening is checked
 * through ShadeLayout's shade panel, reached either by a synthetic drag or by openPanel.
 */
package in.portkey.filter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.StatusColorActivity;
import in.portkey.filter.service.MainPanelService;
import in.portkey.filter.view.ShadeLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShadeHeaderTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Only create runs, so notification tracking is never started; the header checks need none.
     */
    private ShadePanelController startShade() {
        MainPanelService service = Robolectric.buildService(MainPanelService.class).create().get();
        return ReflectionHelpers.getField(service, "controller");
    }

    private void insert(android.net.Uri uri, ContentValues values) {
        context.getContentResolver().insert(uri, values);
    }

    @Test
    public void headerShowsCurrentEventWithAttendeesAndTapOpensIt() {
        // Registers FakeContentProvider under the calendar authority, so the inserts below and the
        // header's queries meet the same rows.
        Robolectric.setupContentProvider(FakeContentProvider.class, CalendarContract.AUTHORITY);
        // The instance began 10 minutes ago and lasts an hour, so it is current when the header
        // loads.
        long begin = System.currentTimeMillis() - 10 * 60 * 1000;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Instances.EVENT_ID, 7L);
        event.put(CalendarContract.Instances.TITLE, "Standup");
        event.put(CalendarContract.Instances.BEGIN, begin);
        event.put(CalendarContract.Instances.END, begin + 60 * 60 * 1000);
        insert(CalendarContract.Instances.CONTENT_URI, event);
        // Two attendee rows; the header joins their names with and after the title.
        for (String name : new String[] {"Ann", "Bob"}) {
            ContentValues attendee = new ContentValues();
            attendee.put(CalendarContract.Attendees.ATTENDEE_NAME, name);
            insert(CalendarContract.Attendees.CONTENT_URI, attendee);
        }

        ShadePanelController shade = startShade();
        assertEquals(View.VISIBLE, shade.eventContainer.getVisibility());
        assertEquals(View.GONE, shade.noEventContainer.getVisibility());
        // The expected text is the start time in h:mm a form, a colon, the title, then with and
        // the attendee names.
        assertEquals(new SimpleDateFormat("h:mm a").format(new Date(begin)) + " : Standup with Ann and Bob",
                shade.eventInfo.getText().toString());

        shade.eventContainer.findViewById(R.id.eventClicker).performClick();
        // A tap opens the event by appending its event id, 7, to the Events content URI.
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 7),
                shadowOf(context).getNextStartedActivity().getData());
    }

    @Test
    public void headerWithoutEventShowsDateAndTapOpensCalendar() {
        ShadePanelController shade = startShade();
        assertEquals(View.GONE, shade.eventContainer.getVisibility());
        assertEquals(View.VISIBLE, shade.noEventContainer.getVisibility());

        // With no current event the date is shown, and a tap opens the calendar at a time URI.
        shade.noEventContainer.findViewById(R.id.textDate).performClick();
        assertTrue(shadowOf(context).getNextStartedActivity().getData().toString()
                .startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void openingByGestureShowsBatteryAndSignal() {
        ShadePanelController shade = startShade();
        // Level 40 of scale 100 with charging status is expected to read 40% charging.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // A GSM RSSI of -60 dBm is expected to show as network drawable level 4.
        CellSignalStrengthGsm gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-60).build();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(gsm)).build());
        shadowOf(Looper.getMainLooper()).idle();

        ShadeLayout layout = ReflectionHelpers.getField(shade, "shadeLayout");
        // With no status bar here the probe reads fullscreen, where the first pull is swallowed.
        layout.getShadePanel().setOpenTimeout(0);
        long downTime = SystemClock.uptimeMillis();
        // Drags at x 500 from y 0 to 1000 in 200 px steps: a down at 0, moves at 200 to 800 and an
        // up at 1000, each followed by 20 ms of looper time.
        for (int y = 0; y <= 1000; y += 200) {
            layout.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    y == 0 ? MotionEvent.ACTION_DOWN : y == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 500, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(layout.getShadePanel().isOpened());
        // Opening by gesture also starts StatusColorActivity.
        assertEquals(StatusColorActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals("40% charging", ((TextView) layout.findViewById(R.id.battery_status_view)).getText().toString());
        assertEquals(4, ((ImageView) layout.findViewById(R.id.network_status_view)).getDrawable().getLevel());
    }

    @Test
    public void closePanelBroadcastClosesShadeAndStatusColorActivity() {
        ShadePanelController shade = startShade();
        ShadeLayout layout = ReflectionHelpers.getField(shade, "shadeLayout");
        // The activity is created before the broadcast, so there is a live instance for the close
        // to finish.
        StatusColorActivity activity = Robolectric.buildActivity(StatusColorActivity.class).create().get();
        shade.openPanel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layout.getShadePanel().isOpened());

        // This one broadcast action both closes the panel and finishes StatusColorActivity.
        context.sendBroadcast(new Intent("in.portkey.filter.CLOSE_PANEL"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(layout.getShadePanel().isOpened());
        assertTrue(activity.isFinishing());
    }
}
