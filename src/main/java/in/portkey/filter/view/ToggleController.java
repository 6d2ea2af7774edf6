/*
 * Binds a horizontal strip of quick-setting toggles to system state and to the listener classes
 * that act on taps; the toggles are Wi-Fi, Bluetooth, mobile data, hotspot, location, brightness,
 * rotation, flashlight and airplane mode. The constructor runs bindViews once, which looks up each
 * button, creates a monitor per setting whose callbacks call back into the update methods here,
 * and reads each setting's current state. Each toggle draws its on state as a background frame,
 * and updateToggle animates that frame's width between zero and the standard button size. For
 * lists such as the Wi-Fi scan, showLoader starts the loader, showNetworkList places the built
 * list in the panel's content area, and hideNetworkList animates it away. The controller also owns
 * the camera used as a flashlight and serves as the callback for its preview surface.
 */
package in.portkey.filter.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.R;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.helper.AirplaneModeMonitor;
import in.portkey.filter.helper.AutoRotationMonitor;
import in.portkey.filter.helper.BluetoothHelper;
import in.portkey.filter.helper.LocationModeMonitor;
import in.portkey.filter.helper.MobileDataUtils;
import in.portkey.filter.helper.WifiMonitor;

import java.io.IOException;

public class ToggleController implements SurfaceHolder.Callback
{
    Context context;
    ShadePanelController session;
    HorizontalScrollView scrollView;
    TextView statusLabel;
    View panel;
    ViewGroup contentContainer;
    ViewGroup rootView;
    Drawable defaultBackground;
    WifiMonitor wifiHelper;
    BluetoothHelper bluetoothHelper;
    AirplaneModeMonitor airplaneHelper;
    /**
     * Called once by hideNetworkList and then cleared.
     */
    public Callback closeListener;
    LocationModeMonitor locationHelper;
    public static String logTag = "togglesSetup";
    ImageButton bluetoothButton;
    ImageButton mobileDataButton;
    ImageButton wifiButton;
    ImageButton hotspotButton;
    ImageButton locationButton;
    ImageButton brightnessButton;
    ImageButton rotationButton;
    /**
     * Cleared by showNetworkList once a list is in place.
     */
    boolean loading = false;
    LoaderView loaderView;
    ViewGroup loaderViewContainer;
    int shortAnimTime = 0;
    /**
     * Dropped by hideNetworkList when the list closes.
     */
    View pendingView = null;
    /**
     * Last detailed Wi-Fi state, kept so that updateWifiButton can repaint the icon and network
     * name when the radio comes back on.
     */
    NetworkInfo.DetailedState wifiState;
    /**
     * Levels 0 to 2 are manual bands and 3 means automatic brightness; see updateBrightness.
     */
    int brightnessLevel = 1;
    Callback wifiLoaderTask = new WifiDataLoaderTask(this);
    Callback bluetoothLoaderTask = new BluetoothDataLoaderTask(this);
    Camera camera;
    /**
     * True from the moment an open is attempted until the torch is switched off.
     */
    boolean flashOn = false;
    SurfaceHolder previewHolder;

    public ToggleController(Context context, View view, ShadePanelController session)
    {
        this.context = context;
        this.session = session;

        // Binding errors are logged but not rethrown, so the panel listener below is still
        // registered.
        try
        {
            bindViews(context, view);
        } catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Refreshes mobile data, brightness and location each time the panel is about to open.
        session.addPanelListener(new ToggleStateCallbacks(this));

    }

    /**
     * Fades the brightness background over 200 ms to an opacity set by the level. Level 0 gives
     * 0.3, level 1 gives 0.6, and levels 2 and 3 give full opacity.
     */
    void animateBrightnessLevel(ViewGroup viewParent, int level)
    {
        FrameLayout bgFrame = (FrameLayout) viewParent.findViewById(R.id.brightness_toggle_on_bg);
        TextView levelStatus = (TextView) viewParent.findViewById(R.id.brightness_level_status);

        float toAlpha;
        if (level == 0)
            toAlpha = 0.3f;
        else if (level == 1)
            toAlpha = 0.6f;
        else toAlpha = 1.0f;
        ValueAnimator animator = ValueAnimator.ofFloat(bgFrame.getAlpha(), toAlpha);
        animator.setDuration(200);
        animator.addUpdateListener(new FrameAlphaUpdateListener(this, bgFrame));
        // Level 3 is automatic mode and shows "A". Manual levels are shown one-based, so level 1
        // reads "2".
        if (level == 3)
        {
            levelStatus.setText("A");
        } else
        {
            levelStatus.setText(Integer.toString(level + 1));
        }
        animator.start();
    }

    /**
     * Pulses a toggle's background. The frame is found by the name id plus "_toggle_on_bg1" (for
     * "wifi", wifi_toggle_on_bg1); it grows from zero to the standard button size and then shrinks
     * back, taking 200 ms for each step.
     */
    void animateToggleOn(ViewGroup viewParent, String id)
    {
        String layoutId = id + "_toggle_on_bg1";
        FrameLayout bgFrame = (FrameLayout) viewParent.findViewById(viewParent.getContext().getResources().getIdentifier(layoutId, "id", viewParent.getContext().getPackageName()));
        bgFrame.setDrawingCacheEnabled(true);
        FrameLayout.LayoutParams bgLayout = (FrameLayout.LayoutParams) bgFrame.getLayoutParams();
        ValueAnimator growAnimator = ValueAnimator.ofInt(0, (int) viewParent.getContext().getResources().getDimension(R.dimen.standard_button_size));
        growAnimator.setDuration(200);
        growAnimator.addUpdateListener(new FrameSizeAnimationListener(this, bgLayout, bgFrame));
        ValueAnimator shrinkAnimator = ValueAnimator.ofInt((int) viewParent.getContext().getResources().getDimension(R.dimen.standard_button_size), 0);
        shrinkAnimator.setDuration(200);
        shrinkAnimator.addUpdateListener(new FrameSizeUpdateListener(this, bgLayout, bgFrame));
        AnimatorSet animStateSet = new AnimatorSet();
        // before() chains the two animators, so the shrink starts only after the grow ends.
        animStateSet.play(growAnimator).before(shrinkAnimator);
        animStateSet.start();
    }

    /**
     * Animates a toggle on or off by resizing its background frame, found by name as in
     * animateToggleOn. The matching "_off_line" image in the parent row is passed to
     * ViewsSizeUpdateListener along with the animated width.
     */
    final void updateToggle(ViewGroup viewParent, String id, Boolean turnOn)
    {
        String layoutId = id + "_toggle_on_bg1";
        FrameLayout bgFrame = (FrameLayout) viewParent.findViewById(viewParent.getContext().getResources().getIdentifier(layoutId, "id", viewParent.getContext().getPackageName()));
        bgFrame.setDrawingCacheEnabled(true);
        ViewGroup levelsParent = (ViewGroup) viewParent.getParent();
        String offLineId = id + "_off_line";
        ImageView offLineImage = (ImageView) levelsParent.findViewById(viewParent.getContext().getResources().getIdentifier(offLineId, "id", viewParent.getContext().getPackageName()));
        ViewGroup.LayoutParams offLineParams = offLineImage.getLayoutParams();

        int defaultSize = (int) viewParent.getContext().getResources().getDimension(R.dimen.standard_button_size);
        ViewGroup.LayoutParams bgFrameLp = bgFrame.getLayoutParams();
        int newWidth;

        // a null state flips the toggle from its current width
        if (turnOn != null && turnOn)
        {
            newWidth = defaultSize;
        } else if (turnOn != null && !turnOn)
        {
            newWidth = 0;
        } else
        {
            // When turnOn is null, a width of 0 (off) becomes the full size and any other width
            // becomes 0. A frame caught halfway through an earlier animation therefore also counts
            // as on.
            if (bgFrameLp.width == 0)
                newWidth = defaultSize;
            else
                newWidth = 0;
        }
        // Starts from the frame's current width, so a toggle already in the target state animates
        // from its size to that same size.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(bgFrameLp.width, newWidth);
        widthAnimator.setDuration(200);
        widthAnimator.addUpdateListener(new ViewsSizeUpdateListener(this, bgFrameLp, offLineParams, defaultSize, bgFrame, offLineImage));
        ValueAnimator fadeAnimator;

        if (newWidth == 0)
            fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        else
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        AnimatorSet as = new AnimatorSet();
        as.play(widthAnimator).with(fadeAnimator);
        as.start();
        // Switching mobile data off also hides its network type badge. updateMobileData shows the
        // badge again when data is on and a subtype name is known.
        if ((id == "mobileData") && (newWidth == 0))
        {
            View statusContainer = levelsParent.findViewById(R.id.mobileData_status_container);
            statusContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Wires every button and monitor, and is called once from the constructor. Each initial state
     * read sits in its own try, so a failure for one setting is logged and the rest are still
     * bound.
     */
    public View bindViews(final Context context, View view)
    {
        wifiButton = (ImageButton) view.findViewById(R.id.wifiButton);
        bluetoothButton = (ImageButton) view.findViewById(R.id.bluetoothButton);


        loaderView = (LoaderView) view.findViewById(R.id.loaderView);
        loaderViewContainer = (ViewGroup) view.findViewById(R.id.loaderViewContainer);
        statusLabel = (TextView) view.findViewById(R.id.loaderStatus);
        rootView = (ViewGroup) view.findViewById(R.id.togglesRoot);
        // Kept so that showNetworkList can restore it after dismiss sets a transparent background.
        defaultBackground = rootView.getBackground();
        // The lists open over the strip, in the panel that holds it.
        panel = (View) view.getParent();
        contentContainer = (ViewGroup) panel.findViewById(R.id.loaderContent);
        // The bound view itself must be the HorizontalScrollView, and its scroll and touch events
        // go to the two listeners below.
        scrollView = (HorizontalScrollView) view;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        ImageButton settingsButton = (ImageButton) view.findViewById(R.id.settingsButton);
        if (settingsButton != null)
        {
            settingsButton.setOnClickListener(new SettingsClickListener(this, view, context));
        }

        // The Bluetooth state is read right away, so the button matches the adapter before any
        // change event arrives.
        bluetoothHelper = new BluetoothHelper(this.context, new BluetoothLoaderView(this, context));
        try
        {
            onBluetoothStateChanged(bluetoothHelper.getBluetoothState());
        } catch (Throwable thr)
        {
            Log.e("bluetooth", "unable to update bluetooth button state");
            Crashlytics.logException(thr);
        }

        // WifiCallbacks sends later radio, connection, hotspot and scan events back into this
        // controller.
        wifiHelper = new WifiMonitor(this.context, new WifiCallbacks(this, context));
        try
        {
            updateWifiButton(wifiHelper.getWifiState(context));
        } catch (Throwable thr)
        {
            Log.e("wifi", "unable to update wifi button state");
            Crashlytics.logException(thr);
        }

        // The platform's short animation duration, in milliseconds.
        shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        brightnessButton = (ImageButton) view.findViewById(R.id.brightnessButton);

        if (brightnessButton != null)
        {
            brightnessButton.setOnClickListener(new BrightnessToggleListener(this, context));
        }


        locationButton = (ImageButton) view.findViewById(R.id.locationButton);
        if (locationButton != null)
        {
            locationButton.setOnClickListener(new LocationToggleListener(this, view, context));
        }
        locationHelper = new LocationModeMonitor(context, new LocationChangeListener(this));
        try
        {
            updateLocation(locationHelper.getLocationMode(context));
        } catch (Throwable thr)
        {
            Log.e("location", "unable to update location button state");
            Crashlytics.logException(thr);
        }
        rotationButton = (ImageButton) view.findViewById(R.id.rotationButton);
        // The monitor is created even when there is no rotation button. The button is selected
        // when auto-rotation is off.
        AutoRotationMonitor rotationMonitor = new AutoRotationMonitor(context, new RotationChangeListener(this));
        if (rotationButton != null)
        {
            rotationButton.setOnClickListener(new RotationToggleListener(this, rotationMonitor, context));
        }
        try
        {
            rotationButton.setSelected(!rotationMonitor.isAutoRotation(context));
        } catch (Throwable thr)
        {
            Log.e("rotation", "unable to update rotation button state");
            Crashlytics.logException(thr);
        }
        ImageButton flashButton = (ImageButton) view.findViewById(R.id.flashlightButton);
        if (flashButton != null)
        {
            flashButton.setOnClickListener(new FlashlightToggleListener(this, view));
        }

        ImageButton airplaneButton = (ImageButton) view.findViewById(R.id.airplaneButton);
        if (airplaneButton != null)
        {
            airplaneButton.setOnClickListener(new AirplaneToggleListener(this, airplaneButton, view, context));
        }
        this.airplaneHelper = new AirplaneModeMonitor(context, new AirplaneStateListener(this, airplaneButton));
        try
        {
            // When airplane mode is on, the button is selected and its toggle is drawn on.
            airplaneButton.setSelected(airplaneHelper.isAirplaneModeOn(context));
            updateToggle((ViewGroup) airplaneButton.getParent(), "airplane", airplaneHelper.isAirplaneModeOn(context));
        } catch (Throwable thr)
        {
            Log.e("airplane", "unable to update airplane button state");
            Crashlytics.logException(thr);
        }

        if (wifiButton != null)
        {
            // Wi-Fi gets a long press, a tap and the shared touch logger, and Bluetooth below gets
            // the same set.
            this.wifiButton.setOnLongClickListener(new WifiLongClickListener(this, context));

            this.wifiButton.setOnClickListener(new WifiToggleClickListener(this, context));

            this.wifiButton.setOnTouchListener(touchListener);
        }
        if (bluetoothButton != null)
        {
            this.bluetoothButton.setOnLongClickListener(new BluetoothLongClickListener(this, context));

            this.bluetoothButton.setOnClickListener(new BluetoothToggleClickListener(this));
            bluetoothButton.setOnTouchListener(touchListener);
        }
        mobileDataButton = (ImageButton) view.findViewById(R.id.mobileDataButton);
        if (mobileDataButton != null)
        {
            mobileDataButton.setOnClickListener(new MobileDataClickListener(this, context));

        }

        hotspotButton = (ImageButton) view.findViewById(R.id.hotspotButton);
        if (hotspotButton != null)
        {
            // The hotspot state comes from the Wi-Fi monitor, so this must run after wifiHelper is
            // created.
            hotspotButton.setSelected(wifiHelper.isWifiApEnabled(context));
            hotspotButton.setOnClickListener(new HotspotClickListener(this, context));
        }

        return view;
    }

    /**
     * Returns the loader to its hidden starting point: invisible, scaled to 10/11 (about 0.91),
     * with the container's top margin zeroed. The strip background is made transparent until
     * showNetworkList restores it.
     */
    public void dismiss()
    {
        loaderView.setAlpha(0f);
        loaderView.setScaleX(0.1f);
        loaderView.setScaleY(0.1f);
        loaderView.setScaleX(10f / 11);
        loaderView.setScaleY(10f / 11);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loaderViewContainer.getLayoutParams();
        params.topMargin = 0;
        rootView.setBackground(context.getResources().getDrawable(R.color.color_transparent));
    }

    /**
     * The last view given the soft keyboard by showKeyboardFor; hideKeyboard does nothing while
     * this is null.
     */
    View inputView = null;

    /**
     * Stops the four monitors in order. A failure is logged and skips the monitors after it.
     */
    public void releaseHelpers()
    {
        try
        {
            wifiHelper.unregister();
            bluetoothHelper.unregister();
            locationHelper.stop();
            airplaneHelper.unregister();
        } catch (Throwable e)
        {
            Crashlytics.logException(e);
        }
    }

    /**
     * STATE_ON selects the button and animates the toggle on. TURNING_ON only selects it, leaving
     * the animation to the later STATE_ON event. Every other state, including turning off,
     * deselects the button and animates the toggle off.
     */
    protected void onBluetoothStateChanged(int state)
    {
        if (bluetoothButton != null)
        {
            switch (state)
            {
                case BluetoothAdapter.STATE_ON:
                    bluetoothButton.setSelected(true);
                    updateToggle((ViewGroup) bluetoothButton.getParent(), "bluetooth", true);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    bluetoothButton.setSelected(true);
                    break;
                default:
                    bluetoothButton.setSelected(false);
                    updateToggle((ViewGroup) bluetoothButton.getParent(), "bluetooth", false);
                    break;
            }

        }
    }

    /**
     * Shared by the Wi-Fi and Bluetooth buttons.
     */
    TouchLogListener touchListener = new TouchLogListener(this);
    /**
     * The one password box open in the network list, managed by ExpandClickListener.
     */
    View openPasswordContainer = null;

    /**
     * Stores the state first so updateWifiButton can replay it, then picks the icon. Any
     * in-progress step gets the animated connecting drawable, connected gets the normal selector,
     * scanning or disconnected gets the disconnected one, and blocked, failed, suspended or a poor
     * link gets the error one. Any other state falls back to the normal selector.
     */
    protected void onWifiStateChanged(NetworkInfo.DetailedState state)
    {
        wifiState = state;
        if (wifiButton != null)
        {
            Log.i("wifi", "Wifi state updated to" + state.toString());
            ViewGroup parent = (ViewGroup) wifiButton.getParent();
            TextView status = (TextView) parent.findViewById(R.id.wifiButton_label);
            String wifiName = null;
            switch (state)
            {
                case CAPTIVE_PORTAL_CHECK:
                case AUTHENTICATING:
                case OBTAINING_IPADDR:
                case CONNECTING:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_conneting_animation));
                    // The SSID is shown both while connecting and once connected. Every other
                    // state labels the button "Wifi".
                    wifiName = WifiMonitor.getConnectedSsid(this.context);
                    // The drawable just set is the connecting animation, and it has to be started
                    // explicitly.
                    AnimationDrawable wifiAnimation = (AnimationDrawable) wifiButton.getDrawable();
                    wifiAnimation.start();

                    break;
                case CONNECTED:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_selector));
                    wifiName = WifiMonitor.getConnectedSsid(this.context);
                    break;
                case SCANNING:
                case DISCONNECTED:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_selector_disconnected));
                    break;
                case BLOCKED:
                case FAILED:
                case SUSPENDED:
                case VERIFYING_POOR_LINK:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_error_selector));
                    break;
                default:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_selector));

            }
            if (wifiName != null)
            {
                Log.i(logTag, "updating ssid to" + wifiName);
                status.setText(wifiName);

            } else
            {
                status.setText("Wifi");
            }
            status.setFocusable(true);
            status.requestFocus();
            status.setSelected(true);

        }
    }

    /**
     * Shows the loader over the strip and runs the task that asks for the list; showNetworkList
     * takes over when the list arrives.
     */
    void showLoader(Callback loaderTask)
    {
        loaderView.setAlpha(1f);
        statusLabel.setAlpha(1f);
        loaderView.setState(LoaderState.STATE_LOADING, true);
        loaderTask.dismiss();
    }

    /**
     * Puts the built list in the panel's content area, replacing any earlier list. It then marks
     * the loader as loaded with a ScaleOutAction as its completion action and restores the strip's
     * background.
     */
    public void showNetworkList(View view)
    {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
        loaderView.setState(LoaderState.STATE_LOADED);
        rootView.setBackground(defaultBackground);
        ScaleOutAction action = new ScaleOutAction(this);
        loaderView.setCompletionAction(action);
        // Forces a redraw so the loaded state and the new action are shown.
        loaderView.invalidate();
        loading = false;
    }

    /**
     * Closes an open list. It clears the pending view, hides any keyboard and notifies
     * closeListener once, then animates the panel by the strip height minus the panel height.
     */
    public void hideNetworkList()
    {
        pendingView = null;
        hideKeyboard(inputView);
        if (closeListener != null)
            closeListener.dismiss();
        Animation animRow = new HeightAnimation(this, scrollView.getHeight() - panel.getHeight(), panel);
        panel.startAnimation(animRow);
        animRow.setAnimationListener(new HideViewAnimationListener(this));
        // Cleared so that a later close does not call the same listener again.
        closeListener = null;

    }

    /**
     * Enabled and enabling both select the button. Once a detailed state is known, they also
     * repaint through onWifiStateChanged to restore the connection icon and name. Any other radio
     * state resets the button to the plain icon and deselects it.
     */
    protected void updateWifiButton(int state)
    {
        if (wifiButton != null)
        {
            switch (state)
            {
                case WifiManager.WIFI_STATE_ENABLED:
                case WifiManager.WIFI_STATE_ENABLING:
                    wifiButton.setSelected(true);
                    if (wifiState != null)
                    {
                        onWifiStateChanged(wifiState);
                    }
                    break;
                default:
                    wifiButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_selector));
                    wifiButton.setSelected(false);
                    break;
            }

        }
    }

    /**
     * Remembers the view so that hideNetworkList can close its keyboard later.
     */
    void showKeyboardFor(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        inputView = view;
    }

    void hideKeyboard(View view)
    {
        if (inputView != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the toggle and the button selection from whether data is enabled. The network type
     * badge is shown only for a non-empty subtype name; an empty name hides it.
     */
    protected void updateMobileData()
    {
        Boolean enabled = MobileDataUtils.isMobileDataEnabled(context);
        updateToggle((ViewGroup) mobileDataButton.getParent(), "mobileData", enabled);
        String mobileSubtype = MobileDataUtils.getMobileSubtypeName(context);
        ViewGroup statusParent = (ViewGroup) mobileDataButton.getParent();
        TextView statusText = (TextView) statusParent.findViewById(R.id.mobileData_type_status);
        FrameLayout statusContainer = (FrameLayout) statusParent.findViewById(R.id.mobileData_status_container);
        if (mobileSubtype.equals(""))
        {
            statusContainer.setVisibility(View.GONE);
        } else
        {
            statusText.setText(mobileSubtype);
            statusContainer.setVisibility(View.VISIBLE);
        }
        mobileDataButton.setSelected(enabled);

    }

    /**
     * Only LOCATION_MODE_OFF counts as off. Every other mode, whatever its accuracy, turns the
     * toggle on.
     */
    public void updateLocation(int mode)
    {
        switch (mode)
        {
            case Settings.Secure.LOCATION_MODE_OFF:
                locationButton.setSelected(false);
                updateToggle((ViewGroup) locationButton.getParent(), "location", false);
                break;
            default:
                locationButton.setSelected(true);
                updateToggle((ViewGroup) locationButton.getParent(), "location", true);
                break;
        }
    }

    /**
     * Automatic mode maps to level 3. Otherwise the 0 to 255 setting becomes a percentage by
     * integer division and is put in a band: up to 10 is level 0, up to 50 is level 1, and above
     * that is level 2. For example, 128 gives 12800 / 255 = 50, which is level 1, and 200 gives
     * 78, which is level 2.
     */
    protected void updateBrightness()
    {
        int brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        {
            brightnessButton.setImageLevel(3);
            brightnessLevel = 3;
        } else
        {
            int brightnessLevel = Math.round(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255);
            if (brightnessLevel <= 10)
                this.brightnessLevel = 0;
            else if (brightnessLevel <= 50)
                this.brightnessLevel = 1;
            else
                this.brightnessLevel = 2;
            brightnessButton.setImageLevel(this.brightnessLevel);
            ViewGroup brightnessParent = (ViewGroup) brightnessButton.getParent();
            animateBrightnessLevel(brightnessParent, this.brightnessLevel);
        }
        animateBrightnessLevel((ViewGroup) brightnessButton.getParent(), this.brightnessLevel);

    }

    /**
     * Switches the torch off only when it is on and a camera is held, and then releases the
     * camera. Otherwise it opens the default camera, attaches the preview surface from the given
     * view, sets torch mode and starts the preview. flashOn is set before the attempt, but
     * switching off also needs a camera, so after a failed open the next tap tries to open it
     * again.
     */
    public void toggleFlashlight(View view)
    {
        if (flashOn && camera != null)
        {
            flashOn = false;
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            // Released so other apps can use the camera, and nulled to mark that none is held.
            camera.release();
            camera = null;
        } else
        {
            flashOn = true;
            try
            {
                SurfaceView preview = (SurfaceView) view.findViewById(R.id.PREVIEW);
                SurfaceHolder previewHolder = preview.getHolder();
                // Registered so that surfaceCreated can attach the camera once the surface is
                // ready.
                previewHolder.addCallback(this);
                camera = Camera.open();
                camera.setPreviewDisplay(previewHolder);
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
                camera.startPreview();
            } catch (Throwable thr)
            {
                Crashlytics.logException(thr);
                // The user sees a toast, and the failure goes no further.
                Toast.makeText(context, R.string.toggle_flash_failed, Toast.LENGTH_LONG).show();
                thr.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        previewHolder = holder;
        try
        {
            // After the torch was switched off, or a failed open, there is no camera to attach.
            if (camera != null)
                camera.setPreviewDisplay(previewHolder);
        } catch (IOException e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview when the surface goes away. Any failure, including having no camera, is
     * logged instead of thrown.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        try
        {
            camera.stopPreview();
            previewHolder = null;
        } catch (Throwable e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }


}
