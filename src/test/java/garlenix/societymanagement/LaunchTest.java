/*
 * Launches the app as the home screen does and checks that the launcher is Login, with HOME, USER
 * and ADMIN tabs in that order, and that the HOME page shows its add-society button.
 */
package garlenix.societymanagement;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends ServerTest {

    @Test
    public void launcherShowsHomeUserAndAdminTabs() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof Login);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("HOME", tabs.getTabAt(0).getText());
        assertEquals("USER", tabs.getTabAt(1).getText());
        assertEquals("ADMIN", tabs.getTabAt(2).getText());
        // Runs queued main-looper work first, so the HOME page has been laid out before the
        // button's height is read.
        idle();
        View add = page(activity, HomeTab.class).findViewById(R.id.add_society);
        assertTrue(add.isShown() && add.getHeight() > 0);
    }
}
