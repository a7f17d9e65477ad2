package com.dorreza.urdutimes;

import android.app.Activity;
import android.content.Intent;

import com.dorreza.urdutimes.activities.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches the app as Android would, from StartupActivity, against the
 * news-server stand-in, and prints each screen it reaches with the texts on show. A first run
 * shows AboutActivity; its button leads to MainActivity, as does every later launch.
 */
public class Start extends AppTestCase {

    @Test
    public void launch() {
        Activity screen = follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
        screen.findViewById(R.id.button_continue).performClick();
        follow(screen);
        follow(Robolectric.buildActivity(StartupActivity.class).setup().get());
    }

    private Activity follow(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
