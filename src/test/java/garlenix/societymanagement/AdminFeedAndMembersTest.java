/*
 * Runs the admin's feed, activity, entry-management, member and logout flows against the server.
 * Data is seeded with post() calls, and each test then checks both the lists on screen and what
 * the server stores. manageEntries is also used by AdminMemberRulesTest: it seeds a meeting and a
 * chat message, then walks from the dashboard through SocietyEventActivity to ManageDeletes and
 * returns the loaded list. List rows are read by position after waitForRows, and the assertions
 * rely on the server returning the newest entry first.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's jobs on the feed and the members, each run from the launcher's ADMIN tab. */
public class AdminFeedAndMembersTest extends ServerTest {

    /** Society soc with a meeting and a message, its entries opened in ManageDeletes; returns the list. */
    static ListView manageEntries(String soc, int n) throws Exception {
        post("AddMeeting.php", "SOID", soc, "SMS", "Water cut tomorrow");
        post("InsertChat.php", "SMS", "Hello all", "NAME", "Asha Rao", "SOID", soc);
        click(page(admin(n), Admin_Dashboard.class), R.id.ads_add_acivity);
        click(root(waitOpened(SocietyEventActivity.class)), R.id.se_manage);
        // The list is returned only after both seeded entries are shown, so callers can read rows
        // 0 and 1 straight away.
        ListView list = (ListView) waitOpened(ManageDeletes.class).findViewById(R.id.md_entry_list);
        waitForRows(list, 2);
        return list;
    }

    @Test
    public void feedListsEntriesOpensBillPhotoAndSendsMessage() throws Exception {
        int n = unique();
        String soc = society(n);
        // The first nine characters of the upload reply are dropped. The rest is the path given as
        // imgData and later expected in the image viewer's "path" extra.
        String url = post("ActivityPhotoUpload.php", "soid", soc, "img_encode", Base64.encodeToString(jpeg(), 0)).substring(9);
        post("AddSocietyActivity.php", "ID", soc, "task", "Cleaning", "sms", "Stairs washed", "amount", "300", "imgData", url);
        post("AddMeeting.php", "SOID", soc, "SMS", "AGM on Sunday");
        View feed = page(admin(n), Admin_Dashboard.class);
        ListView list = (ListView) feed.findViewById(R.id.ad_chat_view);
        waitForRows(list, 2);
        // The meeting was added after the activity, so it comes first.
        assertEquals("Meeting\nAGM on Sunday", text(list.getChildAt(0), R.id.list_sms));
        assertEquals("Cleaning\nStairs washed RS.300/- ", text(list.getChildAt(1), R.id.list_sms));
        // Tapping the activity row opens Full_ImageView with the uploaded photo's path.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(url, waitOpened(Full_ImageView.class).getIntent().getStringExtra("path"));
        type(feed, R.id.ad_chat_sms, "Lift is fixed");
        click(feed, R.id.ad_send_sms);
        waitForToast("Message Send Sucessful");
        // The sent message appears only after a refresh, with the "Message" label and an amount of
        // RS.0.
        click(feed, R.id.ads_add_referesh);
        waitForRows(list, 3);
        assertEquals("Message\nLift is fixed RS.0/- ", text(list.getChildAt(0), R.id.list_sms));
    }

    @Test
    public void activityWithBillPhotoIsSavedAndMeetingNoticeSent() throws Exception {
        int n = unique();
        String soc = society(n);
        // The society starts with a balance of 1000, so the spend of 250 below can be checked as
        // 750.
        post("SecrateSocietyAmount.php", "SOID", soc, "balance", "1000", "pending", "0");
        AdminHome home = admin(n);
        // The list is taken from the dashboard before the event screen opens, and it is read again
        // after each submit.
        ListView list = (ListView) page(home, Admin_Dashboard.class).findViewById(R.id.ad_chat_view);
        click(page(home, Admin_Dashboard.class), R.id.ads_add_acivity);
        SocietyEventActivity event = waitOpened(SocietyEventActivity.class);
        View form = root(event);
        type(form, R.id.se_about_sms, "Pump repaired");
        type(form, R.id.se_amount_spend, "250");
        // With the storage permission granted, the upload click goes on to the photo picker
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.se_upload_img);
        pickPhoto(event);
        waitForToast("Photo Uploaded ");
        click(form, R.id.se_submit);
        waitForToast("Sucess");
        waitForRows(list, 1);
        assertEquals("Maintenance\nPump repaired RS.250/- ", text(list.getChildAt(0), R.id.list_sms));
        // The row's id text begins with the entry id, before the first ":".
        String id = text(list.getChildAt(0), R.id.list_sms_id).split(":")[0];
        assertTrue(post("GetImagePath.php", "SOID", soc, "ID", id).contains("/images/"));
        // 1000 - 250 = 750: the spend is taken from the society balance.
        assertTrue(post("PendingBalance.php", "SOID", soc).contains("\"balance\":\"750\""));
        type(form, R.id.se_about_sms, "Cleaning");
        type(form, R.id.se_amount_spend, "300");
        click(form, R.id.se_submit);
        waitForRows(list, 2);
        id = text(list.getChildAt(0), R.id.list_sms_id).split(":")[0];
        // The second entry was submitted without picking a new photo, so the server has no image
        // for it and answers "Fail".
        assertEquals("Fail", post("GetImagePath.php", "SOID", soc, "ID", id));

        ((Spinner) form.findViewById(R.id.se_snipper)).setSelection(4);
        idle();
        // Spinner position 4 switches the form to its meeting layout, hiding layout1 and showing
        // layout4.
        assertEquals(View.GONE, form.findViewById(R.id.se_layout1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.se_layout4).getVisibility());
        type(form, R.id.se_about_sms, "Meeting at 6 pm");
        click(form, R.id.se_send);
        waitForToast("Meeting Sms Send Sucessful");
        // The meeting is stored as a "Meeting" task with IMG_link "no".
        assertTrue(post("DatabaseChat.php", "soid", soc).contains("\"task\":\"Meeting\",\"IMG_link\":\"no\",\"Status\":\"Meeting at 6 pm\""));
    }

    @Test
    public void manageEntriesDeletesTappedEntry() throws Exception {
        int n = unique();
        String soc = society(n);
        ListView list = manageEntries(soc, n);
        // The chat message was seeded last, so it is in row 0.
        assertEquals("Message", text(list.getChildAt(0), R.id.lst_payment_date));
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForToast("Entry Deleted");
        waitForRows(list, 1);
        assertEquals("Meeting", text(list.getChildAt(0), R.id.lst_payment_date));
        String left = post("GetAllEntryAdmin.php", "SOID", soc);
        // Only the tapped message is gone on the server; the meeting text is still there.
        assertTrue(left.contains("Water cut tomorrow") && !left.contains("Hello all"));
    }

    @Test
    public void membersAreAddedViewedUpdatedAndDeleted() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, n, "A-1", "Ravi Kumar");
        AdminHome home = admin(n);
        tab(home, R.id.admin_tb, "MEMBERS");
        View page = page(home, Admin_Member.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.mem_listView);
        waitForRows(list, 1);
        click(page, R.id.add_mem);
        Add_members add = waitOpened(Add_members.class);
        // A second fresh number gives the new member a phone and user id that no other test uses.
        int m = unique();
        View form = root(add);
        type(form, R.id.ow_flat_no, "B-2");
        type(form, R.id.ow_full_name, "Meena Shah");
        type(form, R.id.ow_contact_no, phone(m));
        type(form, R.id.ow_email_id, "meena@mail.com");
        type(form, R.id.ow_adhar_card, "234567890124");
        ((Spinner) form.findViewById(R.id.mem_type)).setSelection(1);
        type(form, R.id.ow_userid, "user" + m);
        type(form, R.id.ow_pwd, "pass" + m);
        click(form, R.id.ow_add_btn);
        waitForText(form.findViewById(R.id.ow_err), "Registration Sucessfull");

        // The member list shows the new member only after a refresh.
        click(page, R.id.refresh);
        waitForRows(list, 2);
        View row = list.getChildAt(1);
        assertEquals("B-2\t\t\tMeena Shah\t( Tenant )", text(row, R.id.txt));
        // The row's hidden uid text is the member's suid, which the server calls below take.
        String suid = text(row, R.id.txt_uid);
        // A photo is uploaded straight to the server so that the details screen has an image to
        // open.
        assertEquals("Uploaded", post("Upload_Photo.php", "suid", suid, "img_encode", Base64.encodeToString(jpeg(), 0)));
        row.findViewById(R.id.men_layout).performClick();
        final FullDetails_member_admin details = waitOpened(FullDetails_member_admin.class);
        View d = root(details);
        waitForText(d.findViewById(R.id.admin_ful_name), "Meena Shah");
        // All six fields are joined with "|", so one comparison shows every mismatch at once.
        assertEquals("B-2|" + phone(m) + "|meena@mail.com|234567890124|user" + m + "|Tenant",
                text(d, R.id.admin_ful_flat) + "|" + text(d, R.id.admin_ful_contact) + "|" + text(d, R.id.admin_full_email) + "|"
                        + text(d, R.id.admin_ful_adhar) + "|" + text(d, R.id.admin_ful_userid) + "|" + text(d, R.id.admin_user_e));
        assertMasked(d, R.id.admin_ful_pass);

        click(d, R.id.admin_full_edit);
        type(d, R.id.admin_ful_name, "Meena Rao");
        type(d, R.id.admin_ful_flat, "B-3");
        click(d, R.id.admin_full_update);
        waitForText(d.findViewById(R.id.full_d_status), "Updated Sucessful");
        // The type is stored with its brackets, so the pattern escapes them.
        assertTrue(post("UserDetails.php", "suid", suid).matches(".*\"name\":\"Meena Rao\",\"flat\":\"B-3\".*\"user_type\":\"\\( Tenant \\)\".*"));

        click(d, R.id.admin_ful_user_logo);
        assertTrue(waitOpened(Full_ImageView.class).getIntent().getStringExtra("path").contains("/images/"));
        click(d, R.id.admin_full_del);
        // Deleting the member finishes the details screen, after which the server answers "None"
        // for that suid.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertEquals("None", post("UserDetails.php", "suid", suid));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        int n = unique();
        society(n);
        AdminHome home = admin(n);
        // Logging out shows a toast, finishes AdminHome and starts Login.
        click(root(home), R.id.admin_logout);
        waitForToast("Logout Sucessful");
        assertTrue(home.isFinishing());
        opened(Login.class);
    }
}
