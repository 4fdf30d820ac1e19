/*
 * Builds the launcher activity through the launch intent that the package manager resolves from
 * the manifest, so a wrong launcher entry fails here with a null intent or a failed cast. After
 * the import and a second of delayed main-thread work it prints the subtitle, tab labels and every
 * row, then draws the window into a PNG. NATIVE graphics mode lets the drawing produce real
 * pixels.
 */
package com.example.list_view_sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, from the manifest's launch intent, waits for the import, prints
 * what the screen shows and writes target/start.png. It asserts nothing and is left out of the
 * test run; run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        MainActivityTest.awaitImport();
        // Moving the clock on by one second runs delayed posts such as layout, so the window has a
        // size before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Subtitle: " + activity.getSupportActionBar().getSubtitle());
        for (TextView tab : new TextView[]{activity.but_categories, activity.but_favorites, activity.but_new}) {
            System.out.println("Tab: " + tab.getText());
        }
        for (int i = 0; i < activity.listView.getCount(); i++) {
            System.out.println("Row " + i + ": " + activity.listView.getItemAtPosition(i));
        }
        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}
