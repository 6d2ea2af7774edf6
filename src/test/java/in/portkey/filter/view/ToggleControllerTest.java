/*
 * Starts MainPanelService under Robolectric, takes its ShadePanelController and ToggleController
 * out by reflection, and then presses the toggle buttons. Each test checks the result against the
 * shadowed system services (wifi, bluetooth, camera, settings, connectivity) and against the
 * buttons' selected state. System state changes are faked with broadcasts through send, which
 * drains the main looper so receivers run before the next assertion. Each test sets up the service
 * state it needs before calling startShade, so the shade reads that state when it builds. The
 * network and device lists are read row by row from one container inside contentContainer.
 */
package in.portkey.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.service.MainPanelService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToggleControllerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * Cast once and shared by the wifi tests, whose scan results and saved networks are set on its
     * shadow.
     */
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private ShadePanelController shade;
    private ToggleController toggles;

    @Before
    public void grant() {
        // The bluetooth permissions are granted before every test, so the adapter and device calls
        // run with the permissions that Android 12 and later demand.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** Starts the shade as its service does; the shade builds the toggles over togglesContainer. */
    private void startShade() {
        // The service is created but not started with an intent, and creating it is enough to
        // build the shade and its toggles.
        MainPanelService service = Robolectric.buildService(MainPanelService.class).create().get();
        // Both objects are read from private fields named controller and togglesView, so renaming
        // either field breaks every test here.
        shade = ReflectionHelpers.getField(service, "controller");
        toggles = ReflectionHelpers.getField(shade, "togglesView");
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        // Draining the looper after the broadcast lets every registered receiver handle it before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View toggle(int id) {
        // Buttons without a field on ToggleController are found by id under scrollView.
        return toggles.scrollView.findViewById(id);
    }

    private ViewGroup listRow(int index) {
        // The same container holds the wifi network rows and the bluetooth device rows, in the
        // order they were added.
        return (ViewGroup) ((ViewGroup) toggles.contentContainer.findViewById(R.id.wifiNetworkContainer)).getChildAt(index);
    }

    private static ScanResult scanResult(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID ends in the length of the SSID, so Cafe and Office get different endings while
        // names of equal length share one.
        result.BSSID = "00:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        return result;
    }

    @Test
    public void wifiTapSwitchesWifiOffWhenOnAndOnWhenOff() {
        wifi.setWifiEnabled(true);
        startShade();
        assertTrue(toggles.wifiButton.isSelected());
        toggles.wifiButton.performClick();
        // When wifi is on, a tap switches it off on the WifiManager itself.
        assertFalse(wifi.isWifiEnabled());

        // The button changes its selected state only after the state broadcast, not from the tap
        // alone.
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertFalse(toggles.wifiButton.isSelected());
        toggles.wifiButton.performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void networkListShowsScanResultsAndJoinsASecuredNetworkWithTheTypedPassword() {
        wifi.setWifiEnabled(false);
        // Scan results are in place before the shade starts, one open network and one WPA2
        // network.
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult("Cafe", "[ESS]"), scanResult("Office", "[WPA2-PSK-CCMP][ESS]")));
        startShade();
        // Switching wifi on from off also opens the network list.
        toggles.wifiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loader is drawn once onto a 48 by 48 bitmap, and the looper is then run for a second
        // before the list is read.
        toggles.loaderView.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, toggles.contentContainer.getVisibility());
        // The rows follow the order of the scan results, so Cafe is first.
        assertEquals("Cafe", ((TextView) listRow(0).findViewById(R.id.button)).getText().toString());
        ViewGroup office = listRow(1);
        office.findViewById(R.id.button).performClick();
        // A tap on a secured network with no saved config opens a password box in its row instead
        // of joining.
        assertEquals(View.VISIBLE, office.findViewById(R.id.passwordBox).getVisibility());
        ((EditText) office.findViewById(R.id.passwordInput)).setText("secret");
        office.findViewById(R.id.connectButton).performClick();

        // The network id of the last enabled network is used to fetch the config the controller
        // added.
        WifiConfiguration joined = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"Office\"", joined.SSID);
        // The SSID and the typed password are both stored in double quotes, the form
        // WifiConfiguration expects for text values.
        assertEquals("\"secret\"", joined.preSharedKey);
    }

    @Test
    public void networkListJoinsASavedNetworkWithItsConfigAndAnOpenOneAtOnce() {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        // Home is saved before the scan, so its id is known to the test.
        int homeId = wifi.addNetwork(home);
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult("Home", "[WPA2-PSK-CCMP][ESS]"), scanResult("Cafe", "[ESS]")));
        startShade();
        toggles.wifiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        listRow(0).findViewById(R.id.button).performClick();
        // Tapping a saved secured network enables its existing config at once, with no password
        // box.
        assertEquals(homeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        listRow(1).findViewById(R.id.button).performClick();
        // An open network is joined at once through a new config whose SSID is quoted.
        assertEquals("\"Cafe\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
    }

    @Test
    public void hotspotTapSwitchesTheAccessPointAndAnimates() {
        wifi.setWifiEnabled(true);
        startShade();
        toggles.hotspotButton.performClick();
        assertTrue(toggles.hotspotButton.isSelected());
        // Turning the access point on switches wifi off.
        assertFalse(wifi.isWifiEnabled());
        // The hotspot icon is an AnimationDrawable, and it must be running after the tap.
        assertTrue(((AnimationDrawable) toggles.hotspotButton.getDrawable()).isRunning());
    }

    @Test
    public void bluetoothTapSwitchesTheAdapterAndTheDeviceListPairsADevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts disabled so that the tap has to enable it.
        adapter.disable();
        startShade();
        toggles.bluetoothButton.performClick();
        assertTrue(adapter.isEnabled());
        // Enabling bluetooth from the toggle also starts discovery.
        assertTrue(adapter.isDiscovering());

        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        // The shadow is told bonding will succeed, so a createBond on this device ends bonded.
        shadowOf(headset).setCreatedBond(true);
        send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        send(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        // Discovery start, one found device and discovery end are sent in that order, as a real
        // scan would report them.
        send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        TextView row = listRow(0).findViewById(R.id.button);
        assertEquals("Headset", row.getText().toString());
        row.performClick();
        // Tapping a found device's row pairs with it.
        assertEquals(BluetoothDevice.BOND_BONDED, headset.getBondState());

        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The bluetooth button shows the adapter as on only after the STATE_ON broadcast.
        assertTrue(toggles.bluetoothButton.isSelected());
        toggles.bluetoothButton.performClick();
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void flashlightTapSwitchesTheTorchOnAndOffAndATapAfterAFailedSwitchOnOpensTheCameraAgain() {
        startShade();
        // The first tap opens a camera and sets its flash mode to torch.
        toggle(R.id.flashlightButton).performClick();
        Camera camera = toggles.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        toggle(R.id.flashlightButton).performClick();
        // The second tap releases that camera.
        assertTrue(shadowOf(camera).isReleased());
        // the preview surface may come back after the camera is gone
        toggles.surfaceCreated(((SurfaceView) toggle(R.id.PREVIEW)).getHolder());

        // without its preview the torch cannot be set up, so this switch-on fails
        View preview = toggle(R.id.PREVIEW);
        preview.setId(View.NO_ID);
        toggle(R.id.flashlightButton).performClick();
        preview.setId(R.id.PREVIEW);
        // The tap after a failed switch-on must open a new camera, so the check reads
        // toggles.camera again rather than the released one.
        toggle(R.id.flashlightButton).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, toggles.camera.getParameters().getFlashMode());
    }

    @Test
    public void brightnessTapCyclesNinetyPercentAutomaticAndTenPercent() throws Exception {
        startShade();
        TextView label = (TextView) toggle(R.id.brightness_level_status);
        toggles.brightnessButton.performClick();
        // Starting from default settings, the first tap stores 229, which is 90% of the 0 to 255
        // range, cut to a whole number, and the label shows 3.
        assertEquals(229, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("3", label.getText().toString());
        toggles.brightnessButton.performClick();
        // The second tap switches to automatic brightness, and the label shows A.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals("A", label.getText().toString());
        toggles.brightnessButton.performClick();
        // The third tap stores 25, which is 10% of 255, cut to a whole number, and the label shows
        // 1.
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("1", label.getText().toString());
    }

    @Test
    public void rotationTapLocksRotationAndTheButtonShowsItLocked() throws Exception {
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        startShade();
        // With auto-rotation on, the button starts unselected.
        assertFalse(toggles.rotationButton.isSelected());
        toggles.rotationButton.performClick();
        // Idling lets the button take in the stored change before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        // Selected means rotation is locked, which is stored as ACCELEROMETER_ROTATION 0.
        assertTrue(toggles.rotationButton.isSelected());
    }

    @Test
    public void settingsButtonsOpenTheirPagesAndCloseTheShade() {
        startShade();
        // Wifi and bluetooth open their settings pages on a long click, because a plain click
        // switches them.
        toggles.wifiButton.performLongClick();
        // Each getNextStartedActivity call consumes one recorded start, so the checks must follow
        // the order of the clicks.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        toggles.bluetoothButton.performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        toggle(R.id.airplaneButton).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        toggle(R.id.locationButton).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        toggle(R.id.mobileDataButton).performClick();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        ShadePanel panel = ReflectionHelpers.getField(shade, "shadePanel");
        // The panel is opened first so that the settings button's close can be observed.
        shade.openPanel();
        finishAnimation(panel);
        assertTrue(panel.isOpened());
        toggle(R.id.settingsButton).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        finishAnimation(panel);
        // Besides opening the settings page, the settings button closes the shade.
        assertFalse(panel.isOpened());
    }

    private static void finishAnimation(ShadePanel panel) {
        // The panel must have an animation running when this is called, or the next line fails on
        // null.
        Animation animation = panel.getAnimation();
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The panel's view Animation is stepped by hand before and after 500 ms of looper time,
        // which assumes it ends within that span.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
    }

    @Test
    public void buttonsShowWhatTheirMonitorsReportAndRefreshWhenTheShadeOpens() {
        startShade();
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        // The airplane and location buttons follow their broadcasts while the shade is already
        // running.
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        assertTrue(toggle(R.id.airplaneButton).isSelected());
        Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        send(new Intent(LocationManager.MODE_CHANGED_ACTION));
        assertTrue(toggles.locationButton.isSelected());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks first leaves the mobile network as the only one reported.
        shadowOf(connectivity).clearAllNetworks();
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        // The type and subtype names are written straight into the NetworkInfo fields, and LTE is
        // what the mobile data label must show.
        ReflectionHelpers.setField(mobile, "mSubtypeName", "LTE");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // No broadcast follows these changes, so only the refresh on openPanel can bring them to
        // the buttons.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        shade.openPanel();
        assertEquals("LTE", ((TextView) toggle(R.id.mobileData_type_status)).getText().toString());
        // Automatic brightness shows as drawable level 3 with the label A.
        assertEquals(3, toggles.brightnessButton.getDrawable().getLevel());
        assertEquals("A", ((TextView) toggle(R.id.brightness_level_status)).getText().toString());
    }
}
