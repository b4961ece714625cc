/*
 * Runs each activity that the app's manifest marks as MAIN/LAUNCHER inside Robolectric, and prints
 * its title and every visible, non-empty text on its screen. start() asks the package manager for
 * the launcher activities and builds and sets up each one. It then hands the activity's decor view
 * to print(), which walks the view tree depth first.
 */
package com.drasara.diwalisms.greetingcard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: does the host's part. It starts each MAIN/LAUNCHER activity of the manifest and
 * prints what its screen shows. Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Limiting the query to the app's own package keeps launcher activities of other packages
        // out of the list.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo launcher : launchers) {
            // asSubclass throws ClassCastException when a manifest entry is not an Activity,
            // instead of building it as the wrong type.
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its layout exists before it is read.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            System.out.println("== " + launcher.activityInfo.name + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so no text inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // A view can be both a TextView and a ViewGroup, so both checks run and the children are
        // still visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
