/*
 * Checks the member's jobs in UserHome against data set up on the server through direct posts:
 * dashboard totals and feed, profile edit, update, restore and photo upload, the members list and
 * details, the store link and logout. newMember fills the soc field before any post needs the
 * society id, and home logs member n in through the USER tab. detail reads a single field back
 * from the server's JSON reply, so saved values can be checked beyond what the screen shows.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.util.Base64;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static garlenix.societymanagement.LoginJobsTest.assertStoreOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's jobs in UserHome, after a login from the launcher's USER tab. */
public class MemberJobsTest extends ServerTest {

    /** The society of member n (flat "A-" + n, "Ravi Kumar"), made by newMember(n). */
    private String soc;

    /**
     * Must run before anything that reads soc; member n gets user id user n and password pass n.
     */
    private void newMember(int n) throws Exception {
        soc = society(n);
        member(soc, n, "A-" + n, "Ravi Kumar");
    }

    private static UserHome home(int n) throws Exception {
        return login("USER", FirstTap.class, "user" + n, "pass" + n, UserHome.class);
    }

    private static String detail(String suid, String field) throws Exception {
        String reply = post("UserDetails.php", "suid", suid);
        // Skips past "field":" whose length is the field's plus four characters for its quotes and
        // colon; for field name and reply {"name":"Ravi"} the match starts at 1, at becomes 9, and
        // the value ends at the next quote, giving Ravi.
        int at = reply.indexOf("\"" + field + "\":\"") + field.length() + 4;
        return reply.substring(at, reply.indexOf('"', at));
    }

    @Test
    public void dashboardShowsTotalsAndFeedAndOpensABillPhoto() throws Exception {
        int n = unique();
        newMember(n);
        post("AddAmountToPending.php", "SOID", soc, "FLAT", "A-" + n, "amt", "1500");
        post("AcceptPayments.php", "SOID", soc, "flat", "A-" + n, "amt", "1000");
        // The reply from index 9 on is kept as the photo's URL and passed on as the activity's
        // imgData.
        String url = post("ActivityPhotoUpload.php", "soid", soc, "img_encode", Base64.encodeToString(jpeg(), 0)).substring(9);
        post("AddSocietyActivity.php", "ID", soc, "task", "Repair", "sms", "Lift repair", "amount", "200", "imgData", url);
        post("AddMeeting.php", "SOID", soc, "SMS", "Meeting on Sunday");
        View dash = page(home(n), Dashboard.class);
        // The expected figures follow from the posts above: 1500 owed less 1000 paid leaves 500
        // pending, and 1000 paid less the 200 repair leaves 800.
        waitForText(dash.findViewById(R.id.uds_pedning_amt), "Total Balance Amount Rs.800/-\n Total Pending Amount Rs.500 /-");
        ListView feed = (ListView) dash.findViewById(R.id.d_chat_view);
        waitForRows(feed, 2);
        // The meeting, posted after the repair, is expected in row 0 with an amount of 0.
        assertEquals("Meeting RS.0/- Meeting on Sunday", text(feed.getChildAt(0), R.id.list_sms));
        assertEquals("Repair RS.200/- Lift repair", text(feed.getChildAt(1), R.id.list_sms));
        // Clicking the repair row must open its photo, with the uploaded URL passed as path.
        feed.performItemClick(feed.getChildAt(1), 1, 1);
        Full_ImageView photo = waitOpened(Full_ImageView.class);
        assertEquals(url, photo.getIntent().getStringExtra("path"));
    }

    @Test
    public void profileEditUpdateRestoreAndPhoto() throws Exception {
        int n = unique();
        newMember(n);
        UserHome home = home(n);
        tab(home, R.id.admin_tb, "PROFILE");
        View profile = page(home, User_Profile.class);
        waitForText(profile.findViewById(R.id.up_name), "Ravi Kumar");
        assertEquals("A-" + n, text(profile, R.id.up_flat));
        assertEquals(phone(n), text(profile, R.id.up_contact));
        assertEquals("m" + n + "@mail.com", text(profile, R.id.up_email));
        assertMasked(profile, R.id.up_password);
        String suid = text(profile, R.id.up_ID);

        click(profile, R.id.up_edit);
        // Edit mode keeps the password masked while its input class becomes plain text, as the
        // next line checks.
        assertMasked(profile, R.id.up_password);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) profile.findViewById(R.id.up_password)).getInputType() & InputType.TYPE_MASK_CLASS);
        // A contact from a fresh number, which no other member can already hold.
        String contact = phone(unique());
        type(profile, R.id.up_name, "Ravi Patil");
        type(profile, R.id.up_contact, contact);
        type(profile, R.id.up_email, "ravi" + n + "@mail.com");
        type(profile, R.id.up_adhar, "234567890124");
        type(profile, R.id.up_password, "new" + n);
        click(profile, R.id.up_update);
        waitForToast("Profile Updated Sucessfull");
        // fields and saved are parallel: each field is read back from the server and must equal
        // the value typed above.
        String[] fields = {"name", "contact", "email", "adhar", "pass"};
        String[] saved = {"Ravi Patil", contact, "ravi" + n + "@mail.com", "234567890124", "new" + n};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(saved[i], detail(suid, fields[i]));
        }

        // Permission is granted first so the upload button goes on to the gallery pick that
        // pickPhoto answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, R.id.up_upload);
        pickPhoto(home);
        waitForToast("Photo Upload SucessFul");
        assertNotNull(((ImageView) profile.findViewById(R.id.up_user_logo)).getDrawable());
        String photo = detail(suid, "photo_path");
        assertTrue(photo, photo.startsWith("http://"));

        type(profile, R.id.up_name, "Someone Else");
        // Restore reloads the saved profile, discarding the unsaved name typed just before.
        click(profile, R.id.up_restore);
        waitForText(profile.findViewById(R.id.up_name), "Ravi Patil");
        click(profile, R.id.up_user_logo);
        assertEquals(photo, waitOpened(Full_ImageView.class).getIntent().getStringExtra("path"));
    }

    @Test
    public void membersListsTheSocietyAndOpensAMembersDetails() throws Exception {
        int n = unique();
        newMember(n);
        // A second member of the same society, so the list shows two rows with this one at index
        // 1.
        int m = unique();
        member(soc, m, "B-" + m, "Sita Devi");
        UserHome home = home(n);
        tab(home, R.id.admin_tb, "MEMBERS");
        RecyclerView list = (RecyclerView) page(home, User_Member.class).findViewById(R.id.user_mem_listView);
        waitForRows(list, 2);
        View row = list.getChildAt(1);
        // Row text is the flat, three tabs, the name, a tab and the member type.
        assertEquals("B-" + m + "\t\t\tSita Devi\t( Owner )", text(row, R.id.txt));
        ImageView logo = (ImageView) row.findViewById(R.id.img);
        // No photo was given for member m, so the row shows the default logo.
        assertEquals(R.drawable.user_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        row.performClick();
        FullDetails_Member details = waitOpened(FullDetails_Member.class);
        // The uid shown in the row is what the details screen receives as user_data.
        assertEquals(text(row, R.id.txt_uid), details.getIntent().getStringExtra("user_data"));
        waitForText(details.findViewById(R.id.fdm_name), "Name : Sita Devi");
        assertEquals("Flat No : B-" + m, text(root(details), R.id.fdm_flat));
        assertEquals("Contact : " + phone(m), text(root(details), R.id.fdm_contact));
        assertEquals("Email ID : m" + m + "@mail.com", text(root(details), R.id.fdm_email));
    }

    @Test
    public void developerRateOpensTheStore() throws Exception {
        int n = unique();
        newMember(n);
        UserHome home = home(n);
        tab(home, R.id.admin_tb, "DEVELOPER");
        click(page(home, Developer.class), R.id.rate);
        assertStoreOpened();
        // With activity checking on, the store intent finds no activity and the toast must appear
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(page(home, Developer.class), R.id.rate);
        assertEquals("No app found to open the store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        int n = unique();
        newMember(n);
        UserHome home = home(n);
        click(root(home), R.id.admin_logout);
        waitForToast("Logout Sucessful");
        // Logout finishes UserHome and starts Login, which opened() checks from the recorded
        // intent.
        assertTrue(home.isFinishing());
        opened(Login.class);
    }
}
