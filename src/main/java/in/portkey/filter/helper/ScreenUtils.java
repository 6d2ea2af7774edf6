/*
 * Reads two screen measurements in pixels from the platform: the status bar height through a
 * resource lookup by name, and the default display's height through the window manager. Neither
 * method keeps any state.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The platform's status_bar_height dimension in pixels, or 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The lookup is by name in the android package, so no compile-time id is needed, and a
        // missing name gives id 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the default display in pixels that a window can span when no status bar shows.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }
}
