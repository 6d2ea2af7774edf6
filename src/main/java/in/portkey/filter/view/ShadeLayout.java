/*
 * Builds a full-width overlay window that holds the shade panel above a drop-shadow strip. Unless
 * made focusable, it stays collapsed to a thin strip at the top of the screen. It intercepts every
 * touch and hands it straight to ShadePanel. A separate one-pixel-wide, full-height overlay serves
 * as a probe, and FullscreenLayoutListener and ShadeUiVisibilityListener feed its state into
 * setIsFullscreen. setIsFullscreen then re-applies the window params so measurement picks the
 * fullscreen strip height. allowFocus and blockFocus flip the focusable flag the same way,
 * switching between full and collapsed height.
 */
package in.portkey.filter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import in.portkey.filter.AppConstants;
import in.portkey.filter.R;
import in.portkey.filter.helper.ScreenUtils;
import in.portkey.filter.helper.SdkVersion;
import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Method;

public class ShadeLayout extends LinearLayout {

    static final boolean DEBUG = AppConstants.loggingEnabled;

    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    ShadePanel shadePanel;
    View probeView;
    private static int sCount = 0;
    private Object statusBarService;
    LinearLayout.LayoutParams panelParams;
    /**
     * Strip height while not focusable; starts at the status bar height and can be replaced by
     * setContractedHeight.
     */
    int contractedHeight;
    /**
     * Last state passed to setIsFullscreen; the window is updated only when this changes.
     */
    boolean fullscreen;
    /**
     * Set by allowFocus and blockFocus; onMeasure uses it to choose the full or collapsed height.
     */
    boolean focusable;
    FrameLayout bottomContainer;

    public ShadeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews(context);
    }

    private void initViews(Context context) {
        windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // WRAP_CONTENT height lets the height chosen in onMeasure size the window. NOT_FOCUSABLE
        // and NOT_TOUCH_MODAL let touches outside it reach windows below. WATCH_OUTSIDE_TOUCH
        // delivers ACTION_OUTSIDE for those touches.
        windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_SPLIT_TOUCH |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP;
        // The soft keyboard neither resizes nor pans this window.
        windowParams.softInputMode =  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

        shadePanel = new ShadePanel(context, this);
        // Panel gets weight 0 and the bottom container weight 1, both with MATCH_PARENT height.
        panelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        panelParams.gravity = Gravity.TOP;
        contractedHeight = ScreenUtils.getStatusBarHeight(getContext());

        addView(shadePanel, panelParams);
        bottomContainer = new FrameLayout(context);
        View padding = new View(getContext());
        // A 6-pixel shadow strip along the top of the bottom container, just under the panel.
        bottomContainer.addView(padding, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        padding.setBackground(getResources().getDrawable(R.drawable.drop_shadow));

        LinearLayout.LayoutParams dropShadowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        addView(bottomContainer, dropShadowParams);
        this.setOnSystemUiVisibilityChangeListener(new ShadeUiVisibilityListener(this));
        addProbeView();
    }

    private void addProbeView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A separate overlay window, 1 pixel wide with parent-matching height, anchored top-right
        // and never focusable; FullscreenLayoutListener compares its height with the screen
        // height.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = 1;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format =  PixelFormat.TRANSPARENT;
        probeView = new View(getContext());
        wm.addView(probeView, params);
        probeView.getViewTreeObserver().addOnGlobalLayoutListener(new FullscreenLayoutListener(this));
    }

    /**
     * Reaches the status bar service by reflection, logs the names of its declared methods, and
     * calls setSystemUiVisibility on it; any failure is sent to Crashlytics and swallowed.
     */
    private synchronized Object getService() {
        try {
            Object statusBarManager = getContext().getSystemService("statusbar");
            Method declaredMethod = statusBarManager.getClass().getDeclaredMethod("getService");
            declaredMethod.setAccessible(true);
            Object service = declaredMethod.invoke(statusBarManager);
            Method[] methods = service.getClass().getDeclaredMethods();
            for (Method m : methods) {
                Log.v("ShadeLayout", "method " + m.getName());
            }
            Method m = service.getClass().getDeclaredMethod("setSystemUiVisibility", Integer.class);
            m.setAccessible(true);
            m.invoke(service, 0x1806);
        } catch (Throwable e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return statusBarService;
    }

    /**
     * Clears NOT_FOCUSABLE so the window can take focus and key input, and makes onMeasure report
     * the full height. The layout must already be added to windowManager, or updateViewLayout
     * throws.
     */
    public void allowFocus() {
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.systemUiVisibility = 0x1806;
        focusable = true;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Restores NOT_FOCUSABLE and collapses back to the strip height on the next measure; same
     * attachment requirement as allowFocus.
     */
    public void blockFocus() {
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.systemUiVisibility = 0x1806;
        focusable = false;
        windowManager.updateViewLayout(this, windowParams);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (DEBUG) Log.v("ShadeLayout", "inset fitSystemWindows " + insets.toString());
        return super.fitSystemWindows(insets);
    }

    public int getContractedHeight() {
        return contractedHeight;
    }

    public WindowManager.LayoutParams getParams() {
        return windowParams;
    }

    public ShadePanel getShadePanel() {
        return shadePanel;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)) {
            if (DEBUG) Log.v("ShadeLayout", "inset fitSystemWindows " + insets.toString());
        }
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Takes every event away from children, so all touches pass through onTouchEvent to the panel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (DEBUG) Log.v("ShadeLayout", String.format("onLayout(%d, %d, %d, %d, %d)", changed ? 1 : 0, l, t, r, b));
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (DEBUG) Log.v("ShadeLayout", String.format("onMeasure(%d, %d, %d, %d", MeasureSpec.getSize(
                        widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec)));
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize;
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured against the full incoming height, while the layout then reports a
        // smaller one. For example, with 1920 incoming and not focusable, children measure at 1920
        // but the reported height is contractedHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                heightSize,
                MeasureSpec.EXACTLY));
        if (DEBUG) Log.v("ShadeLayout", "setting measurement " + getMeasuredWidth() + " " +
                (focusable ? getMeasuredHeight() : contractedHeight));
        if (DEBUG) Log.v("ShadeLayout", "handleToucEvent height = " + (focusable ?  getMeasuredHeight() : (fullscreen ? 50 :contractedHeight)));
        // Collapsed to a thin strip unless focused; 50px while another app is fullscreen
        setMeasuredDimension(getMeasuredWidth(), focusable ?  getMeasuredHeight() : (fullscreen ? 50 :contractedHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DEBUG) Log.v("ShadeLayout", "action = " + event.getAction());

        // Returns the panel's dispatch result, so the panel decides whether the touch stream is
        // consumed.
        return shadePanel.dispatchTouchEvent(event);
    }

    public void setBottomColor(int color) {
        bottomContainer.setBackgroundColor(color);
    }

    /**
     * Only stores the value; it takes effect on the next measure, and this call does not request
     * one.
     */
    public void setContractedHeight(int height) {
        contractedHeight = height;
    }

    /**
     * Updates the window only on a real change, which leads to a new measure with the 50-pixel or
     * contracted height. Failures, such as the view not being attached, are logged and swallowed.
     */
    public void setIsFullscreen(final boolean isFullscreen) {
        try {
            if (DEBUG) Log.v("ShadeLayout", "setIsFullscreen " + isFullscreen + " prev " + this.fullscreen);
            if (isFullscreen != fullscreen) {
                fullscreen = isFullscreen;
                if (DEBUG) Log.v("ShadeLayout", "setIsFullscreen requestingLayout");
                windowManager.updateViewLayout(ShadeLayout.this, windowParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
