/*
 * Robolectric tests that drive the admin SOCIETY, BALANCE and society-details screens and check
 * the toast or status text each refusal shows, then query the server by POST to confirm that
 * nothing refused was stored. adminTab, details, pickDate and settle come from AdminAccountsTest,
 * and the unqualified helpers such as unique, society, member, post, type, click and waitForToast
 * are inherited from ServerTest. Each test takes fresh numbers from unique so its society,
 * contacts and admin ids do not clash with other tests.
 */
package garlenix.societymanagement;

import android.view.View;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static garlenix.societymanagement.AdminAccountsTest.adminTab;
import static garlenix.societymanagement.AdminAccountsTest.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules and replies the admin's society, balance and society-details screens rest on. */
public class AdminAccountRulesTest extends ServerTest {

    /** Toasts shown at once; replies of earlier loads may toast after them. */
    private static void shown(String toast) {
        // showedToast matches any toast shown since the last reset, not only the latest one.
        assertTrue(toast, ShadowToast.showedToast(toast));
    }

    /** The society's only member leaves, as another admin session would do it. */
    private static void memberLeaves(String soc) throws Exception {
        // Takes the first entry of the member list, so it finds the intended member only when the
        // society has exactly one; the open screen still shows that member afterwards.
        String suid = new JSONObject(post("Member_List.php", "SOID", soc)).getJSONArray("All_Details").getJSONObject(0).getString("suid");
        assertEquals("Deleted", post("DeleteMember.php", "suid", suid));
    }

    @Test
    public void societyTabRefusesNoDateBadAmountsAndAnAddMadeElsewhere() throws Exception {
        int n = unique();
        String soc = society(n);
        View v = adminTab(n, "SOCIETY", Admin_Society.class);
        type(v, R.id.society_monthly_cost, "300");
        click(v, R.id.society_to_account);
        shown("Please Select Date");
        AdminAccountsTest.pickDate(v, 2024, 6, 1);
        // Each pair is an amount and the toast it must produce; the date is already picked, so
        // only the amount can be refused.
        String[][] refusals = {{"5", "please Enter Amount"}, {"49", "Amount Should Greater Than 50 "}, {"99999999999", "Invalid Amount"}};
        for (String[] refusal : refusals) {
            type(v, R.id.society_monthly_cost, refusal[0]);
            click(v, R.id.society_to_account);
            shown(refusal[1]);
        }
        click(v, R.id.add_payments);
        shown("Please Fill Valid data");
        // The still empty societyAmt shows that none of the refused attempts stored an amount.
        assertTrue(post("DefaultSocietyAmount.php", "soid", soc).contains("\"societyAmt\":\"\""));

        // Adding through the server directly means the next valid click on the screen meets the
        // duplicate check.
        post("AddSocietyToAccount.php", "soid", soc, "amt", "100");
        type(v, R.id.society_monthly_cost, "100");
        click(v, R.id.society_to_account);
        waitForToast("Society Already Added");
    }

    @Test
    public void balanceTabRefusesMoreThanPendingOrNotANumberAndAFlatThatLeft() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, unique(), "A1", "Ravi Kumar");
        post("AddAmountToPending.php", "SOID", soc, "FLAT", "A1", "amt", "100");
        View v = adminTab(n, "BALANCE", Admin_Balance.class);
        AdminAccountsTest.settle((Spinner) v.findViewById(R.id.abb_flat_list2));
        // The pending amount of 100 added above must be shown before paying, because the first
        // refusal compares the payment against it.
        waitForText(v.findViewById(R.id.abb_pending_amt), "100");
        type(v, R.id.abb_amt_pay, "150");
        click(v, R.id.abb_accept);
        shown("Pay Amount should less than or Equal to PendingAmount");
        type(v, R.id.abb_amt_pay, "ten");
        click(v, R.id.abb_accept);
        // The parse error's message is appended to the prefix, so "ten" yields For input string:
        // "ten".
        shown("Admin BalanceFor input string: \"ten\"");
        // Neither refused payment changed pending or balance on the server.
        assertEquals("{\"DefaultDetails\":{\"pending\":\"100\",\"balance\":\"0\"}}", post("PendingBalance.php", "SOID", soc));

        // With the member gone, both pay buttons still act on the flat the screen shows, and each
        // must report its failure by toast.
        memberLeaves(soc);
        type(v, R.id.abb_amt_pay, "50");
        click(v, R.id.abb_accept);
        waitForToast("Payment Fail Try again Later ");
        type(v, R.id.abb_amt_pay2, "20");
        click(v, R.id.abb_accept2);
        waitForToast("Something Went Wrong");
    }

    @Test
    public void societyDetailsRefuseAnotherSocietysContactEmailOrAdminId() throws Exception {
        int n = unique();
        int other = unique();
        String soc = society(n);
        society(other);
        View d = root(details(n));
        click(d, R.id.admin_soc_edit);
        Object[][] cases = {
                {R.id.soc_details_contact, phone(other), "Contact Already Exist", "Contact No Already Exist "},
                {R.id.soc_details_email, "soc" + other + "@mail.com", "Email IDAlready Exist", "Email ID Already Exist "},
                {R.id.soc_details_adminID, "admin" + other, "Admin ID Already Exist", "Admin ID Already Exist "}};
        for (Object[] c : cases) {
            // Each case gives a field, another society's value for it, the expected toast and the
            // expected status text; the field's own value is typed back after each case, so only
            // one field clashes at a time.
            int id = (Integer) c[0];
            String own = text(d, id);
            type(d, id, (String) c[1]);
            click(d, R.id.admin_soc_update);
            waitForToast((String) c[2]);
            assertEquals(c[3], text(d, R.id.soc_details_status));
            type(d, id, own);
        }
        // An empty email is refused at once, so the status text is checked without waiting.
        type(d, R.id.soc_details_email, "");
        click(d, R.id.admin_soc_update);
        assertEquals("Please Enter Email ID", text(d, R.id.soc_details_status));
        // Gives any pending reply time to arrive before the server is queried, so the check sees
        // the final stored values.
        idleFor(300);
        String stored = post("SocietyDetails.php", "soid", soc);
        // The society still has its own email, contact and admin id, so no refused update was
        // stored.
        assertTrue(stored, stored.contains("\"email\":\"soc" + n + "@mail.com\",\"contact\":\"" + phone(n) + "\""));
        assertTrue(stored, stored.contains("\"admin_userid\":\"admin" + n + "\""));
    }

    @Test
    public void secretDataSavesSocietyAmountsWithNoFlats() throws Exception {
        int n = unique();
        String soc = society(n);
        click(root(details(n)), R.id.update_data);
        View s = root(waitOpened(secrate_data_update.class));
        // Waiting for "0" ensures the loaded data has filled the field before the test overwrites
        // it.
        waitForText(s.findViewById(R.id.sec_bal_amt), "0");
        type(s, R.id.sec_bal_amt, "700");
        type(s, R.id.sec_pen_amt, "50");
        click(s, R.id.se_update);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("Record Updated");
            }
        });
        // The reply is pending, then "@", then balance, so pending 50 and balance 700 give
        // "50@700".
        assertEquals("50@700", post("SecrateLoadData.php", "SOID", soc));
    }

    @Test
    public void secretDataRefusesEmptyAmountsAndAFlatThatLeft() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, unique(), "A1", "Ravi Kumar");
        View d = root(details(n));
        click(d, R.id.update_data);
        View s = root(waitOpened(secrate_data_update.class));
        waitForText(s.findViewById(R.id.se_name), "Ravi Kumar");
        waitForText(s.findViewById(R.id.sec_bal_amt), "0");
        // A single space is refused in the same way as an empty field.
        type(s, R.id.sec_bal_amt, " ");
        click(s, R.id.se_update);
        shown("Enter valid Data");
        // Reset so that the second "Enter valid Data" check can only match the toast from the
        // second click.
        ShadowToast.reset();
        type(s, R.id.se_pending_amt_u, "");
        click(s, R.id.se_update_u);
        shown("Enter valid Data");

        memberLeaves(soc);
        type(s, R.id.se_pending_amt_u, "40");
        click(s, R.id.se_update_u);
        waitForToast("Something went Wrongfail");
        click(s, R.id.se_reset_u);
        waitForToast("Not Found");
        // Nothing from the refused updates reached the server: pending and balance are both still
        // 0.
        assertEquals("0@0", post("SecrateLoadData.php", "SOID", soc));
    }
}
