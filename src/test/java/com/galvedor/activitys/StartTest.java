/*
 * Runs the app's start as one test: GatewayServer is started, MainActivity is launched from a
 * launcher intent on a 360x640 dp screen with native graphics, and once the screen has filled in,
 * its texts and any open dialog's texts are printed and the window is saved as a PNG under target.
 */
package com.galvedor.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubs.gateway.GatewayServer;

/**
 * The start command: starts the gateway stand-in, launches MainActivity the way the launcher
 * does, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Test
    public void start() throws Exception {
        GatewayServer.ensureStarted();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        // More than 12 texts is taken as the home page having filled in from the gateway's
        // replies; Screen.await fails after 20 s, listing the dialog's texts.
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.texts(a.getWindow().getDecorView()).size() > 12;
            }
        });
        View v = a.getWindow().getDecorView();
        System.out.println("screen: " + Screen.texts(v));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog: " + Screen.texts(d.getWindow().getDecorView()));
        }
        // The bitmap takes the decor view's laid-out size, so the image has the configured
        // screen's pixel size.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // mkdirs returns false when target already exists, which is ignored.
        new File("target").mkdirs();
        FileOutputStream o = new FileOutputStream("target/start.png");
        try {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } finally {
            o.close();
        }
        System.out.println("screenshot: target/start.png");
    }
}
