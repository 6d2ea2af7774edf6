// The start: runs the app in its host, Robolectric, as Android would, posts the notifications of an input file and shows the shade.
package in.portkey.filter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.portkey.filter.controller.MainPanelManager;
import in.portkey.filter.service.MainPanelService;
import in.portkey.filter.service.NotificationListenerService;
import in.portkey.filter.view.ShadeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Run: mvn test -Dtest=Start -Dinput=src/test/resources/notifications.txt [-Doutput=target/shade.png]
 * <p>
 * Each line of the input file is a notification: package | title | text [| category]; lines
 * starting with # are skipped. The host's part is done here: bind and connect the listener,
 * create the services the app starts and connect the binders it binds. What the shade shows is
 * printed (each card's heading, then its rows) and the shade window is written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Shared by connect, which clears it, and by startRequestedServices, which creates the service
     * on its first start and reuses that instance afterwards.
     */
    private static MainPanelService panelService;

    @Test
    public void run() throws Exception {
        // The listener must be connected before anything is posted, since post hands every
        // notification to this instance.
        NotificationListenerService listener = connect();
        // Pre-incremented below, so ids start at 1 and no two input lines share an id.
        int id = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input", "src/test/resources/notifications.txt")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The pipe is escaped because split takes a regex. A line needs at least a package, a
            // title and a text, or the indexing fails. For example, com.example.app | Sale | 50%
            // off gives three fields and a null category.
            String[] fields = line.split("\\|");
            // Installed before posting, so the package manager already knows the app that posts.
            install(fields[0].trim());
            post(listener, notification(++id, fields[0].trim(), fields[1].trim(), fields[2].trim(),
                    fields.length > 3 ? fields[3].trim() : null));
        }
        // Lets delayed posts, worker threads and service starts finish before the shade is read.
        settle();
        // shadeText and writePng both need the shade window, which exists only once a panel has
        // added it.
        System.out.println(shadeText());
        File png = new File(System.getProperty("output", "target/shade.png"));
        writePng(shadeWindow(), png);
        System.out.println("shade window written to " + png.getAbsolutePath());
    }

    /**
     * Binds and connects the listener service as Android does, then creates and connects the
     * services that the app's code starts and binds. Returns the connected listener.
     */
    public static NotificationListenerService connect() {
        // Clears MainPanelManager's static instance, so a run starts without a manager from an
        // earlier run in the same JVM.
        ReflectionHelpers.setStaticField(MainPanelManager.class, "instance", null);
        panelService = null;
        Application app = RuntimeEnvironment.getApplication();
        // On Android an explicit unbind never calls onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The bind intent carries the listener service action and an explicit component, like the
        // one the system binds with.
        Intent bind = new Intent("android.service.notification.NotificationListenerService")
                .setComponent(new ComponentName(app, NotificationListenerService.class));
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class, bind)
                .create().bind().get();
        // Called after bind, as the system does once the listener is bound; settle then runs
        // whatever this call started or posted.
        listener.onListenerConnected();
        settle();
        return listener;
    }

    /**
     * The host's part of each startService call: the first start of MainPanelService creates it
     * and hands its binder to later binds; every start is delivered to onStartCommand.
     */
    static void startRequestedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every start requested since the last call. Starts of other components, or with no
        // component, are dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getClassName().equals(MainPanelService.class.getName())) {
                continue;
            }
            if (panelService == null) {
                // get returns the instance before onCreate has run, so its binder can be
                // registered before create.
                ServiceController<MainPanelService> controller = Robolectric.buildService(MainPanelService.class, intent);
                panelService = controller.get();
                // Binds made while it is being created get its binder once onCreate has run.
                shadowOf(app).setComponentNameAndServiceForBindService(component, panelService.onBind(intent));
                controller.create();
            }
            // Every start, the first included, reaches onStartCommand with flags 0 and start id 1.
            panelService.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * Runs the main looper for two seconds of its clock and lets the app's worker threads run for
     * about as long, so a post delayed by the length of its sound gets through.
     */
    public static void settle() {
        // 40 rounds of 50 ms give 2000 ms on the looper's clock, and 40 sleeps of 60 ms give 2.4 s
        // of real time. Starts requested during one round are handled at the top of the next.
        for (int i = 0; i < 40; i++) {
            startRequestedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, so settle needs no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The app that posts is installed on the device, as on Android; its label is its package name.
     */
    static void install(String packageName) {
        // Only the package name is set, on both the package and its application info; nothing else
        // about the app is installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * category may be null. The StatusBarNotification gets the package as both package and op
     * package, with no tag and the current user, so the id is what tells two posts from one
     * package apart.
     */
    public static StatusBarNotification notification(int id, String packageName, String title, String text, String category) {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setCategory(category)
                .setWhen(System.currentTimeMillis())
                .build();
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Posts as Android does: the notification becomes active, then the listener hears of it.
     */
    public static void post(NotificationListenerService listener, StatusBarNotification notification) {
        // Added to the active list first, so the notification is already there when the listener's
        // callback runs.
        shadowOf(listener).addActiveNotification(notification);
        listener.onNotificationPosted(notification, listener.getCurrentRanking());
    }

    public static void remove(NotificationListenerService listener, StatusBarNotification notification) {
        // Cancelled by key through the listener before the removal callback is delivered, which
        // reverses the order used by post.
        listener.cancelNotification(notification.getKey());
        listener.onNotificationRemoved(notification);
    }

    /**
     * The shade's window, or null while no panel has added it.
     */
    public static View shadeWindow() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Walks the views added through the window manager and returns the first ShadeLayout among
        // them.
        for (View view : windowManager.getViews()) {
            if (view instanceof ShadeLayout) {
                return view;
            }
        }
        return null;
    }

    /**
     * Each card's heading in brackets, then one line per row with the row's texts.
     */
    public static String shadeText() {
        // A card without a shown heading prints empty brackets, and a card without a snippet_list
        // prints only that heading line. For example, a card headed com.example.app with one row
        // prints [com.example.app] and then the line Sale | 50% off.
        ViewGroup cards = (ViewGroup) shadeWindow().findViewById(R.id.cards_view);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            TextView heading = (TextView) card.findViewById(R.id.heading);
            out.append('[').append(heading != null && heading.isShown() ? heading.getText() : "").append("]\n");
            ViewGroup rows = (ViewGroup) card.findViewById(R.id.snippet_list);
            for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
                List<String> texts = new ArrayList<>();
                collectTexts(rows.getChildAt(j), texts);
                out.append("  ").append(String.join(" | ", texts)).append('\n');
            }
        }
        return out.toString();
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that isn't VISIBLE is skipped together with all its children, so hidden texts
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds nothing, and a view that is neither a TextView nor a
        // ViewGroup adds nothing either.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void writePng(View window, File file) throws Exception {
        DisplayMetrics metrics = window.getResources().getDisplayMetrics();
        // The window is measured and laid out here, at exactly the display size that the config
        // qualifiers set, before it is drawn.
        window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what makes this draw real pixels into the bitmap.
        window.draw(new Canvas(bitmap));
        // Creates any missing parent folders, so an output path under a new folder works.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
