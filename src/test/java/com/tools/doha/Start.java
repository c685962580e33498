/*
 * Launches the app's launcher activity under Robolectric. launch is shared with FirstPageTest's
 * setUp, and the start test prints the title and the text of every TextView under the container,
 * then writes a PNG of the window. Native graphics mode makes the drawing produce real pixels.
 */
package com.tools.doha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, under Robolectric (its host here), prints the toolbar title
 * and the home screen's buttons, and saves the screen to target/screen.png.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    static FirstPage launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launch intent, so it follows whichever activity
        // is declared there; asSubclass throws if that activity is not a FirstPage.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends FirstPage> main = Class.forName(intent.getComponent().getClassName()).asSubclass(FirstPage.class);
        // setup takes the activity through create, start and resume and makes it visible.
        FirstPage page = Robolectric.buildActivity(main, intent).setup().get();
        // Running posted main-looper work lets the first fragment appear before callers read the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void start() throws Exception {
        FirstPage page = launch();
        System.out.println("Title: " + page.title.getText());
        ViewGroup home = (ViewGroup) page.findViewById(R.id.container);
        printButtons(home);
        View screen = page.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size, and createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect; the path is relative to
            // the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    // Each button's word is the TextView that lies on it.
    private static void printButtons(ViewGroup group) {
        // The search is depth first, and each TextView subclass such as Button counts as a button
        // word.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                System.out.println("Button: " + ((TextView) child).getText());
            } else if (child instanceof ViewGroup) {
                printButtons((ViewGroup) child);
            }
        }
    }
}
