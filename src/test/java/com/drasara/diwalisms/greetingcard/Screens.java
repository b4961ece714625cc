package com.drasara.diwalisms.greetingcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the screens of a test and closes them after it, so that no window of one test is laid
 * out again in the next, over lists the app keeps in static fields.
 */
public class Screens {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the screen the intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The back key on the newest screen: it closes, and the one it covered comes back. */
    public static void back() {
        started.remove(started.size() - 1).pause().stop().destroy();
        started.get(started.size() - 1).pause().stop().restart().resume();
        idle();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }
}
