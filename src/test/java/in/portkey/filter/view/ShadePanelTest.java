/*
 * Drives ShadePanel through its ShadeLayout with programmatic expand and collapse calls and with
 * touches built by hand, all on Robolectric's main looper. Every ShadeStateListener callback is
 * recorded as a string, so tests compare the exact order of callbacks. touch keeps the time of the
 * last down so that moves and ups belong to one gesture, and it advances 20 ms after each event.
 * The setup turns off the open timeout, so a closed panel answers the first pull; one test sets
 * the timeout again to check the fullscreen case.
 */
package in.portkey.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadePanelTest {
    private ShadeLayout layout;
    private ShadePanel panel;
    private final List<String> events = new ArrayList<>();
    /**
     * Set only on ACTION_DOWN and reused for every later event, so all events up to the next down
     * share one gesture start.
     */
    private long downTime;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new ShadeLayout(context);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(layout, layout.getParams());
        panel = layout.getShadePanel();
        // The proxy turns each listener call into its method name, with the first argument in
        // brackets when there is one, for example onOpened(true); later arguments are not
        // recorded.
        panel.addListener((ShadeStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ShadeStateListener.class},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"))));
        // Draining the looper lets the window attach and settle before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
        // With no status bar here the probe reads fullscreen, where a closed panel swallows the
        // first gesture; these tests use the panel as on a screen with a status bar.
        panel.setOpenTimeout(0);
    }

    private boolean focusable() {
        // The window counts as focusable exactly when FLAG_NOT_FOCUSABLE is clear in the layout
        // params.
        return (layout.getParams().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /** Lets the window draw until the running open or close animation has ended. */
    private void finishAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Each event is dispatched straight to onTouchEvent with no meta state.
        layout.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A vertical drag from fromY to toY in 10 steps, released at toY. */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, 500, fromY);
        for (int i = 1; i <= 10; i++) {
            // Step i goes to fromY + (toY - fromY) * i / 10; for example, drag(450, 50) moves
            // through 410, 370 and so on down to 50.
            touch(MotionEvent.ACTION_MOVE, 500, fromY + (toY - fromY) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, 500, toY);
    }

    @Test
    public void expandAndCollapseTellListenersAndWindow() {
        panel.expand();
        finishAnimation();
        assertTrue(panel.isOpened());
        assertTrue(focusable());
        // Once fully open, the panel is as tall as its maximum height.
        assertEquals(panel.getMaxHeight(), panel.getActualHeight());

        panel.collapse();
        finishAnimation();
        assertFalse(panel.isOpened());
        assertFalse(focusable());
        // Programmatic expand and collapse report false in every callback, while touch-driven
        // changes report true.
        assertEquals(Arrays.asList("onBeforeOpen(false)", "onOpened(false)", "onBeforeClose(false)", "onClosed(false)"), events);
    }

    @Test
    public void dragDownOpensAndDragUpCloses() {
        touch(MotionEvent.ACTION_DOWN, 500, 0);
        touch(MotionEvent.ACTION_MOVE, 500, 100);
        int height = panel.getActualHeight();
        touch(MotionEvent.ACTION_MOVE, 500, 200);
        // While the finger is down the height follows it one to one, so 100 px more of pull means
        // 100 px more height.
        assertEquals(height + 100, panel.getActualHeight());
        touch(MotionEvent.ACTION_UP, 500, 200);
        finishAnimation();
        assertTrue(panel.isOpened());

        drag(450, 50);
        finishAnimation();
        assertFalse(panel.isOpened());
        // A down on the closed panel reaches the helper twice (intercept and touch), so
        // onBeforeOpen comes twice.
        assertEquals(Arrays.asList("onBeforeOpen(true)", "onBeforeOpen(true)", "onOpenConfirmed", "onOpened(true)",
                "onBeforeClose(true)", "onCloseConfirmed", "onClosed(true)"), events);

        // The next pull starts from its own down, not from where the last gesture ended.
        touch(MotionEvent.ACTION_DOWN, 500, 0);
        touch(MotionEvent.ACTION_MOVE, 500, 100);
        // A pull from 0 to 100 gives the same height as the first pull to 100, so each gesture is
        // measured from its own down.
        assertEquals(height, panel.getActualHeight());
    }

    @Test
    public void tapAfterFlingOpenLeavesPanelClosed() {
        touch(MotionEvent.ACTION_DOWN, 500, 0);
        touch(MotionEvent.ACTION_MOVE, 500, 150);
        // The up lands 150 px below the last move, a quick downward release after which the panel
        // ends up open.
        touch(MotionEvent.ACTION_UP, 500, 300);
        finishAnimation();
        panel.collapse();
        finishAnimation();
        events.clear();

        touch(MotionEvent.ACTION_DOWN, 500, 10);
        touch(MotionEvent.ACTION_UP, 500, 10);
        finishAnimation();
        assertFalse(panel.isOpened());
        // A down and up at one spot with no move cancels the open and leaves the panel closed.
        assertEquals(Arrays.asList("onBeforeOpen(true)", "onBeforeOpen(true)", "onOpenCanceled", "onClosed(true)"), events);
    }

    @Test
    public void overAFullscreenAppTheFirstPullIsSwallowedAndTheNextOpens() {
        panel.setOpenTimeout(3000);
        // With the timeout back, the first drag is swallowed and no callback fires at all.
        drag(0, 300);
        assertFalse(panel.isOpened());
        assertTrue(events.isEmpty());

        // The second drag follows straight after, well within the timeout, and opens the panel.
        drag(0, 300);
        finishAnimation();
        assertTrue(panel.isOpened());
    }

    @Test
    public void hiddenNavigationWithOtherFlagsCountsAsFullscreen() {
        // The flag starts false so that only the dispatched visibility change can make it true.
        layout.setIsFullscreen(false);
        layout.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(layout.fullscreen);
    }

    @Test
    public void touchOutsideClosesOpenPanel() {
        panel.expand();
        finishAnimation();
        events.clear();

        touch(MotionEvent.ACTION_OUTSIDE, 500, 600);
        finishAnimation();
        assertFalse(panel.isOpened());
        // A touch outside the window closes an open panel as a user action, so the callbacks carry
        // true.
        assertEquals(Arrays.asList("onBeforeClose(true)", "onCloseConfirmed", "onClosed(true)"), events);
    }
}
