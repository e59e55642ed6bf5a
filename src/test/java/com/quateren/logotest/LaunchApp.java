/*
 * Launches MainActivity the way the home screen would, by asking the package manager for the app's
 * launch intent. It prints every visible text from the decor view and then draws that view into a
 * PNG. NATIVE graphics mode makes drawing produce real pixels. The xhdpi qualifier fixes the
 * density and so the bitmap size. CoinsScreenTest reuses startFromLauncher.
 */
package com.quateren.logotest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from the manifest's launcher intent, prints the texts its screen shows and saves a
 * screenshot. Not part of the suite: mvn -B -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        View root = startFromLauncher().getWindow().getDecorView();
        texts(root).forEach(System.out::println);
        // The bitmap takes the decor view's laid-out size in pixels. At xhdpi (2x), a 360dp-wide
        // screen gives a bitmap 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved target/screenshot.png");
    }

    @SuppressWarnings("unchecked")
    static Activity startFromLauncher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher, and
        // the next line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by its name from the intent's component, and the cast is
        // unchecked because forName returns Class<?>. The intent is passed on, so the activity
        // receives the launcher intent.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
}
