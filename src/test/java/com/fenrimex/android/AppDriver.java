package com.fenrimex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.fenrimex.android.global.AppPref;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * Does the host's part, as the start runner and the tests need it: starts the backend stand-in,
 * points the app at it through its own local-server setting, launches the manifest's launcher,
 * lets time pass, follows each activity that the app starts and lets network replies arrive.
 */
public final class AppDriver {

    public final Backend backend;
    private ActivityController<? extends Activity> current;

    public AppDriver() {
        // The host device is a release build (Robolectric's image says test-keys, which the app
        // takes for a rooted device).
        ShadowBuild.setTags("release-keys");
        backend = Backend.start();
        AppPref.setNewEnvironmentType(7);
        AppPref.setLocalUrl(backend.address());
        try {
            TestKit.freshProcess();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the launcher activity of the manifest. */
    public Activity launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current.get();
    }

    public Activity activity() {
        return current.get();
    }

    /** Lets the given time pass on the main looper, then lets replies arrive. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    /**
     * Idles the main looper until the backend has answered every request, no AsyncTask is running
     * (the app's database saves, whose callbacks fill screens such as home's quick links) and the
     * looper is quiet.
     */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean idle = !backend.busy() && shadowOf(Looper.getMainLooper()).isIdle()
                    && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            quiet = idle ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the current one started, if any; returns the activity now shown. */
    public Activity follow() {
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return current.get();
        return start(next);
    }

    public void click(int id) {
        View view = current.get().findViewById(id);
        if (view == null) throw new AssertionError("no view " + current.get().getResources().getResourceEntryName(id));
        tap(view);
        settle();
    }

    /** Taps the view as a finger would: refuses, naming it, one that has no width or height or isn't shown. */
    public static boolean tap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown()) {
            String name;
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = view.toString();
            }
            throw new AssertionError("a finger can't tap " + name + " (" + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : ", not shown") + ")");
        }
        return view.performClick();
    }

    public void type(int id, String text) {
        TextView view = current.get().findViewById(id);
        view.setText(text);
        settle();
    }

    /** The texts of the visible text views, top to bottom in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.get().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Writes a PNG of the current screen to target/screens/NAME.png. */
    public File screenshot(String name) {
        View root = current.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Stops the backend; the next test's Application starts Firebase anew in the same JVM. */
    public void stop() {
        backend.stop();
        TestKit.endProcess();
    }
}
