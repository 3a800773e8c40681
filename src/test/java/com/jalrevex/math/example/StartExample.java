/*
 * Starts the app for a walkthrough: it prints the server base URL, opens the splash screen,
 * follows the activity it starts into the main screen, and records what each screen shows. show
 * prints every visible text and image view, depth first, and saves a PNG of the window under
 * target/. The test makes no assertions.
 */
package com.jalrevex.math.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.ui.MainActivity;
import com.jalrevex.math.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app against the running server stand-in (README: Start); outside the normal test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + ApiClient.getInstance().getBaseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash);
        // Advances the main looper's clock 4 s so work the splash screen posted with a delay can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // getNextStartedActivity returns null if the splash started nothing, which makes the next
        // line throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opens " + next.getComponent().getShortClassName());
        // The main screen is built with the splash's own intent, so any extras it set carry over.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits a fixed 100 x 30 ms, about 3 s, checking no condition.
        for (int i = 0; i < 100; i++) { // the banners arrive from the server
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + ")");
        print(root);
        // The bitmap uses the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory, and mkdirs creates
        // target/ if it is missing.
        File file = new File("target/start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so they print as text; empty text views and
        // image views with no drawable print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  image " + view.getWidth() + "x" + view.getHeight());
        }
        // The instanceof test in the condition lets views that are not groups run the loop zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
