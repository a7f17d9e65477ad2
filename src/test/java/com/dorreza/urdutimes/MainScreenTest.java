/*
 * Two Robolectric tests of MainActivity's navigation drawer. An ordinary entry replaces the home
 * SectionsFragment with its own fragment, sets the title bar to the entry's label and requests its
 * news. The profile entry, tapped while signed out, starts SignupActivity for a result and leaves
 * the home screen in place.
 */
package com.dorreza.urdutimes;

import com.dorreza.urdutimes.activities.MainActivity;
import com.dorreza.urdutimes.activities.SignupActivity;
import com.dorreza.urdutimes.fragments.CategoryNewsFragment;
import com.dorreza.urdutimes.fragments.SectionsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    @Test
    public void drawerItemOpensItsScreenUnderItsTitle() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.pakistan);
        assertTrue(shownFragment(main) instanceof CategoryNewsFragment);
        assertEquals(main.getString(R.string.pakistan), main.textTitleMain.getText().toString());
        // The Pakistan entry asks the news endpoint for category 5, and the signup request below
        // is pinned to code 23.
        assertEquals("5", sent("news").get(0).get("category"));
    }

    @Test
    public void signedInOnlyEntryAsksASignedOutUserToSignIn() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.string.profile);
        ShadowActivity.IntentForResult signup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
        assertEquals(23, signup.requestCode);
        assertTrue(shownFragment(main) instanceof SectionsFragment);
    }
}
