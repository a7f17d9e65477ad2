package com.dorreza.urdutimes;

import android.content.Intent;

import com.dorreza.urdutimes.activities.AboutActivity;
import com.dorreza.urdutimes.activities.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void firstLaunchOpensAboutScreen() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }
}
