/*
 * Finds every MAIN/LAUNCHER activity of this package, starts each one through its full lifecycle,
 * and waits until the grid's last laid-out thumbnail has an image. It then draws the window into a
 * bitmap, saves it as a PNG named after the activity, and prints the label, title and cell count.
 * Every launcher activity must be an Activity subclass with an R.id.recycler grid, or the loop
 * fails for that entry.
 */
package com.ixlerel.dev922353.app1128047;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would: each MAIN/LAUNCHER entry of the manifest
 * is started, what its screen shows is printed, and a screenshot of it is saved under
 * target/screens/. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // setPackage limits the query to this app's own launcher entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (ResolveInfo entry : entries) {
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // asSubclass throws ClassCastException if the manifest entry is not an Activity.
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create, resume and becoming
            // visible, so the grid is laid out.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycler);
            // The last child is checked because thumbnails load asynchronously, and a screenshot
            // taken earlier would show empty cells.
            Gallery.idleUntil(() -> grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail)).getDrawable() != null);

            View decor = activity.getWindow().getDecorView();
            // The decor view is measured by setup, and createBitmap throws if either size is zero.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // The NATIVE graphics mode on the class makes this draw produce real pixels; other
            // modes render no real pixels.
            decor.draw(new android.graphics.Canvas(shot));
            // The file is named by the simple class name, so "com.example.MainActivity" becomes
            // "MainActivity.png".
            File file = new File(dir, entry.activityInfo.name.substring(entry.activityInfo.name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(entry.loadLabel(activity.getPackageManager()) + " (" + entry.activityInfo.name + "): title \""
                    + activity.getTitle() + "\", " + grid.getChildCount() + " thumbnails laid out; screenshot " + file.getPath());
        }
    }
}
