/*
 * Checks the refusals behind the admin's screens: the add-member form's own checks, the server's
 * duplicate replies on add and update, the feed's handling of empty text and of rows with no
 * photo, the event screen when the session's society is unknown, and failed entry deletes. The
 * member tests are table-driven: each row fills the form, and a null leaves that field as the
 * previous row left it, so the rows build on one another and their order matters.
 * societyWithMembers seeds an admin-type member whose flat, name, phone, email, Aadhaar and user
 * id the duplicate cases reuse.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static garlenix.societymanagement.AdminFeedAndMembersTest.manageEntries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error replies behind the admin's feed, entry and member screens. */
public class AdminMemberRulesTest extends ServerTest {
    /**
     * The order of these ids matches the order of the values passed to fill for the add form.
     */
    private static final int[] MEMBER_FORM = {R.id.ow_flat_no, R.id.ow_full_name, R.id.ow_contact_no, R.id.ow_email_id,
            R.id.ow_adhar_card, R.id.ow_userid, R.id.ow_pwd};
    /**
     * The order of these ids matches the own and other arrays in the update test.
     */
    private static final int[] DETAILS = {R.id.admin_ful_flat, R.id.admin_ful_name, R.id.admin_ful_contact,
            R.id.admin_full_email, R.id.admin_ful_adhar};

    /** Society n with member "Ravi Kumar" (flat A-1, the admin type, an Aadhaar) and, optionally, "Kiran Das" (B-1). */
    private static AdminHome societyWithMembers(int n, boolean second) throws Exception {
        String soc = society(n);
        // The member is registered directly with type "( Admin )", so the add and update cases
        // have an existing admin, Aadhaar and user id to clash with.
        assertEquals("Done", post("Add_Members.php", "flat_no", "A-1", "name", "Ravi Kumar", "contact", phone(n), "email_id",
                "ravi" + n + "@mail.com", "adhar", "234567890124", "AID", soc, "ID", "user" + n, "pass", "pass1", "img", "",
                "user_type", "( Admin )"));
        if (second) {
            member(soc, unique(), "B-1", "Kiran Das");
        }
        AdminHome home = admin(n);
        tab(home, R.id.admin_tb, "MEMBERS");
        return home;
    }

    /** Types the values into the fields and selects the type, leaving fields with a null value as they are. */
    private static void fill(View form, int[] ids, int spinner, int type, String... values) {
        // The loop runs over the values, so a caller must not pass more values than ids. A null
        // skips the field, leaving its current text in place.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                type(form, ids[i], values[i]);
            }
        }
        ((Spinner) form.findViewById(spinner)).setSelection(type);
    }

    private static View addForm(AdminHome home) throws Exception {
        click(page(home, Admin_Member.class), R.id.add_mem);
        return root(waitOpened(Add_members.class));
    }

    @Test
    public void addMemberFormRefusesInvalidFields() throws Exception {
        int n = unique();
        String soc = society(n);
        AdminHome home = admin(n);
        tab(home, R.id.admin_tb, "MEMBERS");
        View form = addForm(home);
        // Columns: name, contact, Aadhaar, user id, password, then the expected toast; flat and
        // email stay fixed. For example, row 4 keeps "Ravi Kumar" from row 3 and changes only the
        // contact, to "12345".
        String[][] cases = {
                {"", null, null, null, null, "Please Enter Name"},
                {"Ravi 2", null, null, null, null, "Invalid Name"},
                {"Ravi Kumar", "", null, null, null, "Please Enter Contact Number"},
                {null, "12345", null, null, null, "Invalid Contact Number"},
                {null, phone(n), "234567890123", null, null, "Invalid Adhar Card Number"},
                {null, null, "", "", null, "Please Enter UserID"},
                {null, null, null, "a-very-long-user-id", null, "Invalid UserID"},
                {null, null, null, "ravi" + n, "", "Please Password"},
                {null, null, null, null, "a-very-long-password", "Invalid Password"}};
        for (String[] c : cases) {
            fill(form, MEMBER_FORM, R.id.mem_type, 0, "C-1", c[0], c[1], "ravi@mail.com", c[2], c[3], c[4]);
            click(form, R.id.ow_add_btn);
            // The toast names the failing field, while ow_err shows the same general line every
            // time.
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            assertEquals("Please Enter the Valid Data", text(form, R.id.ow_err));
        }
        // Every other field is valid here, so only the empty flat is left to refuse.
        fill(form, MEMBER_FORM, R.id.mem_type, 0, "", "Ravi Kumar", phone(n), "ravi@mail.com", "", "ravi" + n, "pass1");
        click(form, R.id.ow_add_btn);
        assertEquals("Please Enter Flat No", ShadowToast.getTextOfLatestToast());
        // None of the attempts reached the server, so the society still has no members.
        assertEquals("None", post("Member_List.php", "SOID", soc));
    }

    @Test
    public void addMemberShowsEachServerRefusal() throws Exception {
        int n = unique();
        View form = addForm(societyWithMembers(n, false));
        // Columns: flat, name, contact, email, Aadhaar, user id, type position, then the expected
        // ow_err text. Each row clears the previous clash and adds one new clash with Ravi Kumar's
        // data; for example, row 2 moves to flat B-1 but keeps the name "Ravi Kumar".
        String[][] cases = {
                {"A-1", "Kiran Das", phone(unique()), "", "", "kiran" + n, "0", "Flat NO Already Exist "},
                {"B-1", "Ravi Kumar", null, null, null, null, "0", "Name Already Exist "},
                {null, "Kiran Das", phone(n), null, null, null, "0", "Contact No Already Exist "},
                {null, null, phone(unique()), "ravi" + n + "@mail.com", null, null, "0", "Email ID Already Exist "},
                {null, null, null, "", null, null, "2", "Admin is Already  Exist "},
                {null, null, null, null, "234567890124", null, "1", "Adhar Card Already  Exist "},
                {null, null, null, null, "", "user" + n, "1", "AlreadyUserID"}};
        for (String[] c : cases) {
            fill(form, MEMBER_FORM, R.id.mem_type, Integer.parseInt(c[6]), c[0], c[1], c[2], c[3], c[4], c[5], "pass1");
            click(form, R.id.ow_add_btn);
            waitForText(form.findViewById(R.id.ow_err), c[7]);
        }
        // Counting "suid" occurrences in the list for the logged-in society shows that only the
        // seeded member exists.
        assertEquals(1, post("Member_List.php", "SOID", AdminHome.SOID).split("suid").length - 1);
    }

    @Test
    public void memberUpdateShowsEachServerRefusal() throws Exception {
        int n = unique();
        AdminHome home = societyWithMembers(n, true);
        RecyclerView list = (RecyclerView) page(home, Admin_Member.class).findViewById(R.id.mem_listView);
        waitForRows(list, 2);
        String suid = text(list.getChildAt(1), R.id.txt_uid);
        list.getChildAt(1).findViewById(R.id.men_layout).performClick();
        View d = root(waitOpened(FullDetails_member_admin.class));
        waitForText(d.findViewById(R.id.admin_ful_name), "Kiran Das");
        // Kiran Das's current values in DETAILS order, with the Aadhaar left blank.
        String[] own = {"B-1", "Kiran Das", text(d, R.id.admin_ful_contact), text(d, R.id.admin_full_email), ""};
        click(d, R.id.admin_full_edit);
        String[] other = {"A-1", "Ravi Kumar", phone(n), "ravi" + n + "@mail.com", "234567890124"};
        // The first five messages come from copying one of Ravi's values over Kiran's. The sixth
        // comes from keeping Kiran's own values and choosing type position 2.
        String[] messages = {"Flat NO Already Exist ", "Name Already Exist ", "Contact No Already Exist ",
                "Email ID Already Exist ", "Adhar Card  is Already  Exist ", "Admin Aleady  Exist "};
        for (int i = 0; i < messages.length; i++) {
            // Starting from a fresh copy each round means only field i clashes. For example, i = 1
            // puts "Ravi Kumar" in the name field and expects "Name Already Exist ".
            String[] values = own.clone();
            if (i < other.length) {
                values[i] = other[i];
            }
            fill(d, DETAILS, R.id.admin_user_type, i < other.length ? 0 : 2, values);
            click(d, R.id.admin_full_update);
            waitForText(d.findViewById(R.id.full_d_status), messages[i]);
        }
        // An empty flat is caught on the screen, so the status is checked at once, with no wait.
        fill(d, DETAILS, R.id.admin_user_type, 0, own);
        type(d, R.id.admin_ful_flat, "");
        click(d, R.id.admin_full_update);
        assertEquals("Please Enter Flat No", text(d, R.id.full_d_status));
        // After the pause the flat is typed back but not saved, and the server still holds B-1.
        idleFor(300);
        type(d, R.id.admin_ful_flat, "B-1");
        assertTrue(post("UserDetails.php", "suid", suid).contains("\"flat\":\"B-1\""));
        // With the member deleted on the server, the next update answers "Invalid Data Found ".
        assertEquals("Deleted", post("DeleteMember.php", "suid", suid));
        click(d, R.id.admin_full_update);
        waitForText(d.findViewById(R.id.full_d_status), "Invalid Data Found ");
    }

    @Test
    public void feedSendsNoEmptyTextAndOpensNoPhotoItDoesNotHave() throws Exception {
        int n = unique();
        String soc = society(n);
        post("InsertChat.php", "SMS", "Hello all", "NAME", "Asha Rao", "SOID", soc);
        post("AddMeeting.php", "SOID", soc, "SMS", "AGM on Sunday");
        View feed = page(admin(n), Admin_Dashboard.class);
        // Sending with an empty box only shows a toast.
        click(feed, R.id.ad_send_sms);
        assertEquals("Enter the Message", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) feed.findViewById(R.id.ad_chat_view);
        waitForRows(list, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Neither row has a photo, so after the latest dialog closes no activity has been started.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        click(feed, R.id.ads_add_acivity);
        View form = root(waitOpened(SocietyEventActivity.class));
        ((Spinner) form.findViewById(R.id.se_snipper)).setSelection(4);
        type(form, R.id.se_about_sms, "Hi");
        click(form, R.id.se_send);
        idle();
        // With this short text the screen shows its own toast, and the server still holds only the
        // two seeded entries.
        assertEquals("Send Meeting called", ShadowToast.getTextOfLatestToast());
        assertEquals(2, post("DatabaseChat.php", "soid", soc).split("\"ID\"").length - 1);
    }

    @Test
    public void eventShowsServerFailures() throws Exception {
        int n = unique();
        society(n);
        View feed = page(admin(n), Admin_Dashboard.class);
        click(feed, R.id.ads_add_acivity);
        SocietyEventActivity event = waitOpened(SocietyEventActivity.class);
        View form = root(event);
        // A session whose society the server no longer has.
        AdminHome.GetPref().edit().putString("SO_ID", "0").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.se_upload_img);
        pickPhoto(event);
        // With the session society changed, the upload, submit and meeting send each end in their
        // own failure toast.
        waitForToast("Fail to Upload UploadFails");
        type(form, R.id.se_about_sms, "Pump repaired");
        type(form, R.id.se_amount_spend, "250");
        click(form, R.id.se_submit);
        waitForToast("Faild fail");
        ((Spinner) form.findViewById(R.id.se_snipper)).setSelection(4);
        click(form, R.id.se_send);
        waitForToast("Fails to send SMS ");
    }

    @Test
    public void manageEntriesReportsFailedDeleteAndEmptyList() throws Exception {
        int n = unique();
        String soc = society(n);
        ListView list = manageEntries(soc, n);
        // Row 0's entry is deleted on the server first, so the tap on it fails with "Something
        // Went Wrong".
        assertEquals("Deleted", post("DeleteEntry.php", "SOID", soc, "ID", text(list.getChildAt(0), R.id.lst_payment_id), "Task", "Message"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForToast("Something Went Wrong");
        // The next tap ends with the list reporting "No Entry Found" and its adapter removed.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitForToast("No Entry Found");
        assertNull(list.getAdapter());
    }
}
