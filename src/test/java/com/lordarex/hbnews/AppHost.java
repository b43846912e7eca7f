/*
 * start waits for the splash screen to launch its next activity, then builds the chosen screen,
 * settles one more second, prints the visible texts depth-first and draws the decor view into a
 * bitmap. The backend is stopped in finally, even if a step throws. settle advances the main
 * looper's clock in steps while also sleeping in real time, so background threads get a chance to
 * answer between steps.
 */
package com.lordarex.hbnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.backend.BackendServer;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host: starts the backend replacement and the app under Robolectric,
 * launches MartianAppStart, follows it to MainActivity (-Dtab=N opens tab N the way
 * MainActivity.openPage does; -Dscreen= a full Activity class name opens that screen instead), prints the visible texts and writes
 * target/screenshot.png.
 *   mvn -B -ntp -q test -Dtest=AppHost [-Dtab=2] [-Dscreen=com.lordarex.hbnews.activity.MartianAboutActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Activity splash = Robolectric.buildActivity(MartianAppStart.class).setup().get();
            // Thirty settles of 500 ms give the splash screen up to 15 s of looper time; the loop
            // exits as soon as an activity start is recorded.
            for (int i = 0; i < 30 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
                settle(Duration.ofMillis(500));
            }
            // This consumes the recorded start, unlike the peek used in the loop above.
            Intent next = shadowOf(splash).getNextStartedActivity();
            String tab = System.getProperty("tab", "");
            if (!tab.isEmpty()) {
                // A tab value that is not a number throws NumberFormatException.
                next.putExtra("MAIN_ACTIVITY_PAGE", Integer.parseInt(tab));
            }
            String screen = System.getProperty("screen", "");
            // When a screen is named, it is built without the splash screen's intent, so any tab
            // value has no effect.
            Activity shown = screen.isEmpty()
                    ? Robolectric.buildActivity(MainActivity.class, next).setup().get()
                    : Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
            settle(Duration.ofSeconds(1));
            View decor = shown.getWindow().getDecorView();
            System.out.println("== " + shown.getClass().getName());
            printTexts(decor);
            // Each side is at least 1 pixel, because createBitmap rejects a zero width or height,
            // such as a decor view that was never laid out.
            Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Lets background requests answer and the main looper run what they post. */
    static void settle(Duration time) throws InterruptedException {
        // Each round sleeps 50 ms of real time and advances the looper 100 ms, so settle of 1 s
        // takes 10 rounds and about 0.5 s of real time.
        for (long waited = 0; waited < time.toMillis(); waited += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, including children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so texts print in layout order, depth-first.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
