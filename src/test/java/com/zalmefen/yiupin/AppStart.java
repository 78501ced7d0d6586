/*
 * Runs the app's start outside the test suite. It picks an activity from a system property or from
 * the manifest's launcher, starts it with string extras and lets the main looper run for a second.
 * It then renders the window and any showing dialog into one bitmap and gathers the visible texts.
 * Both go to the output directory, which the start.out property can change, and the text file
 * begins with the activity's class name, marked when the activity is finishing.
 */
package com.zalmefen.yiupin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric creates the app's Application (its onCreate runs the app's own initialisation), then this
 * starts the launcher activity, or the one named by -Dstart.activity=CLASS with -Dstart.extras=key=value,key=value,
 * and writes a screenshot at a phone's size (target/start/screenshot.png) and the visible texts (target/start/texts.txt).
 * Run by README's start command only (the name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String named = System.getProperty("start.activity", "");
        if (named.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            assertTrue("the manifest names a launcher activity", !found.isEmpty());
            // The first launcher activity that the package manager returns for the app's own
            // package is taken.
            named = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, named));
        // With start.extras=a=1,b=x=y this puts a → "1" and b → "x=y". An empty property splits
        // into one empty pair, and pairs with no '=' or with a leading one are skipped.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(named);
        // setup drives the activity through create, start, resume and visible. idleFor then moves
        // the main looper's clock on by a second, so tasks posted during the start, delayed ones
        // included, run before the screen is read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(activity.getWindow());

        View root = activity.getWindow().getDecorView().getRootView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        try (OutputStream png = new FileOutputStream(new File(out, "screenshot.png"))) {
            snapshot(root, dialog).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        String all = activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + "\n"
                + String.join("\n", texts) + "\n";
        try (OutputStream txt = new FileOutputStream(new File(out, "texts.txt"))) {
            txt.write(all.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("started " + all);
    }

    private static Bitmap snapshot(View root, Dialog dialog) {
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // window that was never laid out would give.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: at this phone size, 1080 by 1920 pixels, a 960
            // by 600 decor is drawn at 60, 660.
            canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
