/*
 * Checks drag gestures on the opened shade by feeding MotionEvents straight into
 * ShadeLayout.onTouchEvent. post() marks a package important and waits until the card count grows.
 * drag() opens the panel, lets a second of looper time pass, then replays a vertical drag starting
 * on a chosen view. Together they tell a short pull on a row, which expands it, from a longer
 * upward drag on a long list, which scrolls the list and keeps the shade open.
 */
package in.portkey.filter.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.portkey.filter.e.ChatScope;
import in.portkey.filter.service.MainPanelService;
import in.portkey.filter.view.ExpandableNotificationRow;
import in.portkey.filter.view.ShadeLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Gestures on the cards of the open shade, as MainPanelService builds it. */
@RunWith(RobolectricTestRunner.class)
public class ShadeGesturesTest {
    MainPanelService service;
    ShadePanelController shade;
    ShadeLayout layout;

    @Before
    public void setUp() {
        service = Robolectric.setupService(MainPanelService.class);
        shade = ReflectionHelpers.getField(service, "controller");
        layout = ReflectionHelpers.getField(shade, "shadeLayout");
        shade.startTracking();
    }

    static ExpandableNotificationRow findRow(View view) {
        if (view instanceof ExpandableNotificationRow) {
            return (ExpandableNotificationRow) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ExpandableNotificationRow row = findRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** Posts a notification from an important app and waits for its card. */
    void post(String pkg) throws InterruptedException {
        // Marking the package important first puts its card among the shown important cards rather
        // than behind the muted header.
        shade.getChangeProvider().createChange(ChatScope.APP, pkg).add();
        int cards = shade.getGroups().size();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "channel")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("Sale").setContentText("50% off")
                .setStyle(new Notification.BigTextStyle().bigText("50% off everything until Sunday")).build();
        service.getPanel().addNotification(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis()), null, true);
        // Polls up to 100 times at 50 ms, about 5 seconds, until one more card than before is
        // present. It moves on silently if none comes, and the 200 ms settle follows either way.
        for (int i = 0; i < 100 && shade.getGroups().size() == cards; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the shade, then drags from near the top left of the view by dy in 40 px steps. */
    void drag(View view, int dy) {
        shade.openPanel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        long downTime = SystemClock.uptimeMillis();
        // Steps run 0, 40, 80 and so on in the sign of dy; step 0 is the down, the step equal to
        // dy is the up, and the rest are moves, so dy must be a nonzero multiple of 40. For dy
        // 120: down at +0, moves at +40 and +80, up at +120. For dy -480: a down, eleven moves and
        // an up.
        for (int step = 0; Math.abs(step) <= Math.abs(dy); step += Integer.signum(dy) * 40) {
            // Points are in screen coordinates, 20 px right of and 10 px below the view's top
            // left, shifted vertically by step.
            layout.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    step == 0 ? MotionEvent.ACTION_DOWN : step == dy ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    location[0] + 20, location[1] + 10 + step, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aShortPullOnACollapsedRowExpandsIt() throws Exception {
        post("com.example.app");
        // findRow returns the first row in depth-first order, here the row of the only posted
        // card.
        ExpandableNotificationRow row = findRow(shade.cardsView);

        drag(row, 120);
        assertTrue(row.isUserExpanded());
    }

    @Test
    public void draggingUpInALongCardListScrollsItAndLeavesTheShadeOpen() throws Exception {
        for (int i = 0; i < 5; i++) {
            post("com.example.app" + i);
        }

        // Five important cards overflow the list, so a 480 px upward drag from the second card
        // scrolls nestedScrollView instead of closing the shade.
        drag(shade.cardsView.getChildAt(1), -480);
        assertTrue(layout.getShadePanel().isOpened());
        assertTrue(shade.nestedScrollView.getScrollY() > 0);
    }
}
