/*
 * Starts the app as the launcher would: it finds the package's launch intent, builds and sets up
 * that activity under Robolectric with native graphics, and lets the main looper run three seconds
 * of posted work. It then draws the window's decor view into a bitmap and writes it as a PNG.
 * Nothing is asserted, so the test passes unless a step throws.
 */
package me.lorlato.skeemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric as the host starts the manifest's application and its launcher activity,
 * as Android would, and the launcher's screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
  @Test
  public void start() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The class comes from the launch intent's component, so a different launcher in the manifest
    // needs no change here; asSubclass throws if that class is not an Activity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Runs posted and delayed work up to three seconds of simulated time, so that startup work
    // finishes before the capture.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    View decor = activity.getWindow().getDecorView();
    // createBitmap throws on a zero width or height, so the decor must already be laid out by
    // setup.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and the stream throws FileNotFoundException
    // if target does not exist.
    File file = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(file))
    {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Start screen saved to " + file.getAbsolutePath());
  }
}
