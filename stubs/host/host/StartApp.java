// The host's part of the start (stands in for the device's launcher): starts the shop stand-in, runs the launcher activity under Robolectric, follows the screens it opens, prints them and saves a PNG of each.
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brirero.wxshop.activity.AppInitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopServer.installTrustStore();
        ShopServer server = ShopServer.start();
        System.setProperty("wxshop.baseUrl", server.baseUrl());
        System.setProperty("wxshop.payUrl", server.payUrl());
    }

    @Test
    public void start() throws Exception {
        Deque<Activity> stack = new ArrayDeque<>();
        Deque<Intent> started = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(AppInitActivity.class).setup().get());
        started.push(new Intent());
        int n = 1;
        save(stack.peek(), n);
        while (true) {
            Activity screen = stack.peek();
            allowPermissions(screen);
            Intent next = nextStarted(15000);
            if (screen.isFinishing() && stack.size() > 1) {
                // hands the finished screen's result back to the screen below it, as the system does
                stack.pop();
                shadowOf(stack.peek()).receiveResult(started.pop(), shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
                continue;
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, next).setup().get());
            started.push(next);
            save(stack.peek(), ++n);
        }
        System.out.println("Showing: " + stack.peek().getClass().getName());
    }

    private static ShadowActivity.PermissionsRequest answered;

    /** The system's permission prompt: the user allows what the screen asks for. */
    private static void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // Unlike the system prompt, where the user may deny, every request is granted: the results
        // array stays all zeros, PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The next activity the app starts, running the main looper while requests come back. */
    private static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Permission requests are skipped, as they are answered by allowPermissions rather
            // than a system screen.
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity screen, int n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + n + ": " + screen.getClass().getName() + " -> " + file);
    }
}
