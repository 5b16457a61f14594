package io.dormetro.chat.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * Starts the app outside a test suite: a plain main() that boots Robolectric's sandbox (through its
 * JUnit runner, the only public way in), starts the stand-in server, launches the manifest's LAUNCHER
 * activity and the activities it starts, prints the view tree and renders the window to a PNG.
 *
 *   mvn -q test-compile exec:exec@run-app            (see the pom)
 *   java -cp <test class path> io.dormetro.chat.dev.RunApp [screenshot.png]
 */
public final class RunApp {
    public static void main(String[] args) {
        // pass settings as system properties: the @Test below runs in Robolectric's sandbox class
        // loader, which has its own copy of this class (static fields set here are not seen there)
        if (args.length > 0) System.setProperty("runapp.screenshot", args[0]);
        System.setProperty("robolectric.logging", System.getProperty("robolectric.logging", "stderr"));
        Result r = new JUnitCore().run(Request.runner(newRunner()));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static RobolectricTestRunner newRunner() {
        try {
            return new RobolectricTestRunner(Launch.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
            ComponentName cn = intent.getComponent();
            System.out.println("Application: " + ctx.getClass().getName() + ", launcher: " + cn.getClassName());
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            String qualifiers = System.getProperty("runapp.qualifiers", "");
            if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers); // e.g. w411dp-h891dp-xxhdpi
            StubServer.start(18080);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // run the main Looper while background work (Rx io, timers) posts to it; an activity the
            // app starts is launched as Android would, until the app settles
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    System.out.println("Started: " + next.getComponent().getClassName());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();

            String screenshot = System.getProperty("runapp.screenshot", "target/screen.png");
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (OutputStream out = new FileOutputStream(screenshot)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Rendered " + root.getWidth() + "x" + root.getHeight() + " to " + screenshot);
        }

        private static void dump(View v, String indent) {
            String id = v.getId() == View.NO_ID ? "" : " id=0x" + Integer.toHexString(v.getId());
            String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
