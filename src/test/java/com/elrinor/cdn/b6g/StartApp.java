/*
 * Runs one Robolectric scenario from a plain main method. main hands the nested Run test to
 * JUnitCore, prints each failure's trace and exits 0 only when it passed. Run reaches the main
 * screen through the inherited startToMain, dumps the visible text of its view tree depth first,
 * then draws the decor view into a bitmap before writing the file.
 */
package com.elrinor.cdn.b6g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a new user would: MyApplication, SplashActivity, the
 * privacy dialog (agreed), then MainActivity, whose text it prints and whose window it saves as
 * target/main-screen.png. Run with `mvn -q test-compile exec:java@start`.
 */
public class StartApp {

    /**
     * Native graphics makes the Canvas draw real pixels, so the saved bitmap shows the screen as
     * rendered.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends AppTest {
        @Test
        public void run() throws Exception {
            MainActivity main = startToMain();
            View root = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName());
            print(root);
            // Needs a laid-out decor view: a width or height of 0 makes createBitmap throw
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        }

        /**
         * Prints in pre-order. A view that is INVISIBLE or GONE ends the walk for its subtree, so
         * text inside a hidden container is never printed.
         */
        static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
