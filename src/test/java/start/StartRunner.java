package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.map.FakeMaps;
import app.ble.FakeHub;
import app.network.RestHost;
import app.network.StubServer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.ServiceStarter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start under Robolectric: starts the stub server, signs the user in through the
 * Firebase Auth stand-in, launches the launcher activity of the manifest (or a named activity,
 * receiver, worker or messaging service) with the map renderer stand-in in Play services' place, follows the
 * activities it starts, idles the main looper, and reports the screen (its texts and a PNG). The application
 * itself is BaseApplication, created by Robolectric from the manifest.
 */
public final class StartRunner {
    public Activity current;

    /**
     * Makes sure the stub server (stubs/server/server.py) answers at the app's REST base URL
     * (RestHost: the system property "smartweather.rest.url", which Maven points at this machine)
     * and puts the seed file into its store.
     */
    public void startServer(String seedFile) throws Exception {
        StubServer.ensureRunning();
        System.out.println("[start] stub server at " + RestHost.BASE_URL);
        if (seedFile != null && !seedFile.isEmpty()) {
            StubServer.seed(new String(java.nio.file.Files.readAllBytes(new File(seedFile).toPath()), java.nio.charset.StandardCharsets.UTF_8));
            System.out.println("[start] seeded from " + seedFile);
        }
    }

    /** Signs in with email:password, creating the account in the stand-in the first time. */
    public void signIn(String credentials) {
        if (credentials == null || credentials.isEmpty()) {
            return;
        }
        String[] parts = credentials.split(":", 2);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(parts[0], parts[1]);
        if (auth.getCurrentUser() == null) {
            auth.createUserWithEmailAndPassword(parts[0], parts[1]);
        }
        idle(200);
        System.out.println("[start] signed in: " + (auth.getCurrentUser() == null ? "nobody" : auth.getCurrentUser().getEmail()));
    }

    /** Launches the named component, or the manifest's launcher activity when the name is empty. */
    public void launch(String component) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Play services' part: the maps the program asks for come from the renderer stand-in.
        FakeMaps.INSTANCE.install();
        String[] pan = System.getProperty("start.camera", "").split(",");
        if (pan.length == 2) { // where the user has panned the maps
            FakeMaps.INSTANCE.setCamera(com.google.android.gms.maps.model.CameraPosition.fromLatLngZoom(
                    new com.google.android.gms.maps.model.LatLng(Double.parseDouble(pan[0]), Double.parseDouble(pan[1])), 15f));
        }
        Intent intent;
        if (component == null || component.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest declares no launcher activity");
            }
            intent = main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        } else {
            Class<?> type = Class.forName(component);
            intent = new Intent(app, type);
            if (androidx.work.ListenableWorker.class.isAssignableFrom(type)) {
                runWorker(app, type);
                return;
            }
            if (Service.class.isAssignableFrom(type)) {
                handToMessagingService(app);
                return;
            }
            if (BroadcastReceiver.class.isAssignableFrom(type)) {
                String action = System.getProperty("start.action", "");
                if (!action.isEmpty()) {
                    intent.setAction(action);
                }
                // Delivered as Android delivers it to the manifest's receiver (goAsync works then).
                app.sendBroadcast(intent);
                idle(Long.getLong("start.wait", 3000L));
                System.out.println("[start] receiver " + component + " handled " + intent);
                printNotifications(app);
                return;
            }
        }
        start(intent);
    }

    /** Runs the activity of the intent up to resumed, then follows the activities each one starts. */
    public void start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long wait = Long.getLong("start.wait", 8000L);
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            System.out.println("[start] activity " + type.getName());
            intent = null;
            long end = System.currentTimeMillis() + wait;
            while (System.currentTimeMillis() < end) {
                idle(50);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    intent = next;
                    break;
                }
            }
        }
    }

    /**
     * Lets the main looper run the posted work while background threads (network) progress; the
     * looper's clock moves on with the time waited, so delayed work runs as it would on a device.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the worker as WorkManager would: made by the application's worker factory (its
     * Configuration.Provider), then started; prints its result and the notifications it posted.
     */
    @SuppressWarnings("unchecked")
    private static void runWorker(Application app, Class<?> type) throws Exception {
        androidx.work.WorkerFactory factory = ((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory();
        androidx.work.ListenableWorker worker = androidx.work.testing.TestListenableWorkerBuilder
                .from(app, (Class<? extends androidx.work.ListenableWorker>) type).setWorkerFactory(factory).build();
        com.google.common.util.concurrent.ListenableFuture<androidx.work.ListenableWorker.Result> result = worker.startWork();
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 8000L);
        while (!result.isDone() && System.currentTimeMillis() < end) {
            idle(50);
        }
        System.out.println("[start] worker " + type.getName() + ": " + (result.isDone() ? result.get() : "still running"));
        printNotifications(app);
    }

    /**
     * Hands the event (-Dstart.action, extras -Dstart.extra.KEY=VALUE) on as Firebase does: its ServiceStarter
     * starts the service the manifest declares for com.google.firebase.MESSAGING_EVENT, which then runs it.
     */
    @SuppressWarnings("unchecked")
    private static void handToMessagingService(Application app) throws Exception {
        Intent event = new Intent(System.getProperty("start.action", ""));
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.extra.")) event.putExtra(key.substring(12), System.getProperty(key));
        }
        Method starter = ServiceStarter.class.getDeclaredMethod("getInstance");
        starter.setAccessible(true);
        ((ServiceStarter) starter.invoke(null)).startMessagingService(app, event);
        Intent started = shadowOf(app).getNextStartedService();
        String name = started.getComponent().getClassName();
        Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create().startCommand(0, 1);
        idle(Long.getLong("start.wait", 3000L));
        System.out.println("[start] service " + name + " handled " + event);
        printNotifications(app);
    }

    /** Prints the notifications the program has posted (what a receiver or worker shows). */
    public static void printNotifications(Application app) {
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("[start] notification " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
    }

    /** The texts of the current screen (its TextViews and Compose texts, top to bottom) and of a dialog it shows. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current != null) {
            collect(current.getWindow().getDecorView(), texts);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the views named by resource id (e.g. navigation_settings), one after another, as a user would,
     * following the activity a tap starts.
     */
    public void tap(String ids) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : ids.split(",")) {
            View view = current.findViewById(app.getResources().getIdentifier(name.trim(), "id", app.getPackageName()));
            if (view == null) {
                throw new IllegalStateException("no view " + name + " on " + current.getClass().getName());
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            System.out.println("[start] tapped " + name.trim());
            idle(1000);
            answerSystem(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
        }
    }

    /**
     * The user allows the permissions the screen asked for and says OK to a system screen it started for a
     * result (turn Bluetooth on); -Dstart.hub=HB-.. puts a hub (app.ble.FakeHub) where a scan sees it.
     */
    private void answerSystem(Application app) {
        ShadowActivity screen = shadowOf(current);
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            idle(500);
        }
        ShadowActivity.IntentForResult system = screen.getNextStartedActivityForResult();
        if (system != null && system.intent.getComponent() == null) {
            screen.receiveResult(system.intent, Activity.RESULT_OK, null);
            idle(500);
        }
        if (!System.getProperty("start.hub", "").isEmpty()) {
            new FakeHub(app, System.getProperty("start.hub"), "00:11:22:33:44:55").advertise();
        }
    }

    private ShadowActivity.PermissionsRequest answered;

    /** The texts of a Compose screen's semantics nodes. */
    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString part : text) {
                texts.add(part.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

    /** Draws the current screen's decor view into a PNG under target/. */
    public File savePng(String name) throws Exception {
        View decor = current.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
