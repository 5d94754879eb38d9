/*
 * Drives the Login launcher through each of its jobs as a user would: registering a society from
 * HOME, the rules screen, the menu's about and rate items, and admin and member logins. Results
 * are checked on screen and also on the server through direct posts. Each test takes a fresh
 * number from unique(), so its society, ids and phone cannot clash with another test's in the same
 * server run. openAddSociety and fillSociety are reused by the rules tests, and assertStoreOpened
 * by the member tests.
 */
package garlenix.societymanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's jobs: HOME, USER and ADMIN tabs of Login and its menu. */
public class LoginJobsTest extends ServerTest {

    /** HOME → "add society", as a user opens the form. */
    static Add_Society openAddSociety() throws Exception {
        // launch() builds a new Login on each call; the click only records Add_Society's start,
        // and waitOpened builds it from that intent.
        click(page(launch(), HomeTab.class), R.id.add_society);
        return waitOpened(Add_Society.class);
    }

    /** Fills the form with a valid society n: contact phone(n), admin "founder" + n / "secret" + n. */
    static void fillSociety(View form, int n) {
        int[] ids = {R.id.society_name, R.id.society_num, R.id.email_id, R.id.tot_flat, R.id.soc_addr, R.id.soc_contact,
                R.id.bank_name, R.id.bank_acc_no, R.id.IfSC, R.id.admin_full_name, R.id.admin_uname, R.id.admin_pass};
        String[] values = {"Sun City", "R" + n, "sun" + n + "@mail.com", "5", "5 Hill Road, Nashik", phone(n),
                "Union Bank", "998877", "UBIN0556", "Meera Shah", "founder" + n, "secret" + n};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
    }

    /** The launcher's ADMIN tab offers the admin id saved last, but no password, and none is stored. */
    private static void assertSavedIdOnly(String id, String pass) throws Exception {
        Activity login = launch();
        tab(login, R.id.tabs, "ADMIN");
        // The id is read from a freshly launched Login, so it must have been persisted rather than
        // left in an earlier form.
        assertEquals(id, text(page(login, SecondTab.class), R.id.userid));
        assertEquals("", text(page(login, SecondTab.class), R.id.pwd));
        // Every value in the admin_login preferences is searched, so the password is caught
        // whatever key it might sit under.
        assertFalse(login.getSharedPreferences("admin_login", 0).getAll().containsValue(pass));
    }

    static void assertStoreOpened() {
        // getNextStartedActivity takes the recorded intent off the queue, so each call checks a
        // single start and two store openings need two calls.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=garlenix.societymanagement", intent.getDataString());
    }

    private static void menu(Activity login, int item) {
        // The popup's click listener is called directly with the chosen item, as a tap on that
        // entry would, then the looper runs what the item posts.
        click(root(login), R.id.more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    @Test
    public void addSocietyRegistersItAndSavesTheAdminId() throws Exception {
        int n = unique();
        Add_Society add = openAddSociety();
        fillSociety(root(add), n);
        click(root(add), R.id.soc_Register);
        // The toast alone does not prove the save, so the new admin credentials are then tried
        // against the server, which must answer with the society's name.
        waitForToast("Registration Sucessfull You can Login Now");
        assertEquals("", text(root(add), R.id.society_name));
        assertEquals("", text(root(add), R.id.admin_uname));
        assertTrue(post("Login.php", "uid", "founder" + n, "pwd", "secret" + n).contains("\"so_name\":\"Sun City\""));

        // A relaunched Login must offer founder n as the ADMIN id and keep no copy of secret n.
        assertSavedIdOnly("founder" + n, "secret" + n);
    }

    @Test
    public void rulesShowMarathiThenEnglishThenMarathi() throws Exception {
        click(page(launch(), HomeTab.class), R.id.rules);
        Society_R rules = waitOpened(Society_R.class);
        // The rules open in Marathi; ENG and MAR swap the text of the same view, so only its
        // opening is compared.
        assertTrue(text(root(rules), R.id.eng_text).startsWith("सोसायटीचे नियम\n\n१. मासिक देखभाल"));
        click(root(rules), R.id.ENG);
        assertTrue(text(root(rules), R.id.eng_text).startsWith("Society Rules\n\n1. Pay the monthly maintenance"));
        click(root(rules), R.id.MAR);
        assertTrue(text(root(rules), R.id.eng_text).startsWith("सोसायटीचे नियम"));
    }

    @Test
    public void aboutShowsTheServersDeveloperAndRateOpensTheStore() throws Exception {
        Activity login = launch();
        menu(login, R.id.about);
        about about = waitOpened(about.class);
        waitForText(about.findViewById(R.id.name), "Local Developer\nContact \n9000000000");
        click(root(about), R.id.RateUS);
        assertStoreOpened();
        menu(login, R.id.rate);
        assertStoreOpened();

        // With activity checking on, Robolectric refuses intents that no installed activity
        // resolves, so both the about button and the rate item must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(root(about), R.id.RateUS);
        assertEquals("No app found to open the store", ShadowToast.getTextOfLatestToast());
        // Cleared so that the menu's toast cannot be mistaken for the one the button just showed.
        ShadowToast.reset();
        menu(login, R.id.rate);
        assertEquals("No app found to open the store", ShadowToast.getTextOfLatestToast());
        // The first back press only warns; the activity finishes on the second.
        about.onBackPressed();
        assertEquals("Once Again Press Back to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void adminLoginRefusesAWrongPasswordResetsAndOpensAdminHome() throws Exception {
        int n = unique();
        // society(n) registers admin n with password pass n and returns the society id that
        // AdminHome must receive as SO_ID.
        String soc = society(n);
        Activity login = launch();
        tab(login, R.id.tabs, "ADMIN");
        View form = page(login, SecondTab.class);
        type(form, R.id.userid, "admin" + n);
        type(form, R.id.pwd, "wrong");
        click(form, R.id.login);
        waitForText(form.findViewById(R.id.login_status), "Invalid Login");
        // reset empties both fields, so the second attempt is typed from scratch.
        click(form, R.id.reset);
        assertEquals("", text(form, R.id.userid));
        assertEquals("", text(form, R.id.pwd));

        type(form, R.id.userid, "admin" + n);
        type(form, R.id.pwd, "pass" + n);
        click(form, R.id.login);
        AdminHome home = waitOpened(AdminHome.class);
        assertEquals(soc, home.getIntent().getStringExtra("SO_ID"));
        assertEquals("Green Park", text(root(home), R.id.soc_name));

        assertSavedIdOnly("admin" + n, "pass" + n);
    }

    @Test
    public void adminForgetOpensForgetPassword() throws Exception {
        Activity login = launch();
        tab(login, R.id.tabs, "ADMIN");
        click(page(login, SecondTab.class), R.id.forget);
        waitOpened(ForgetPassword.class);
    }

    @Test
    public void memberLoginRefusesAWrongPasswordAndOpensUserHome() throws Exception {
        int n = unique();
        // member() adds user n with password pass n to the new society.
        member(society(n), n, "A-" + n, "Ravi Kumar");
        Activity login = launch();
        tab(login, R.id.tabs, "USER");
        View form = page(login, FirstTap.class);
        type(form, R.id.userid, "user" + n);
        type(form, R.id.pwd, "wrong");
        click(form, R.id.login);
        waitForText(form.findViewById(R.id.login_status), "Invalid Login");

        // Only the password is retyped; the id is still in its field from the failed attempt.
        type(form, R.id.pwd, "pass" + n);
        click(form, R.id.login);
        UserHome home = waitOpened(UserHome.class);
        assertEquals("Green Park", text(root(home), R.id.soc_name));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.admin_tb);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"DASHBOARD", "PROFILE", "MEMBERS", "DEVELOPER"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
    }
}
