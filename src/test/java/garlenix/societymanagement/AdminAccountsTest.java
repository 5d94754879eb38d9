/*
 * Drives the admin's society-amount, balance, society-details and secret-data screens under
 * Robolectric, and checks both what the views show and what the server stores, which is read back
 * through post(). Each test builds a society from a fresh unique() number, so tests don't read
 * each other's rows. The helpers log in as admin n, open a tab or the details screen, and wait for
 * the first load to show before returning. Every action that changes a view is followed by idle()
 * or a wait, so queued callbacks run before anything is asserted.
 */
package garlenix.societymanagement;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The admin's society, balance and society-details jobs, from the launcher's ADMIN tab. */
public class AdminAccountsTest extends ServerTest {

    /** Logs in as admin n and opens the tab; the page is returned once its first loads are shown. */
    static View adminTab(int n, String title, Class<? extends Fragment> page) throws Exception {
        AdminHome home = admin(n);
        tab(home, R.id.admin_tb, title);
        View v = page(home, page);
        // The Society page fills days_remaining only after its first load, so waiting for this
        // text keeps the test from typing into a page that is still loading.
        if (page == Admin_Society.class) {
            waitForText(v.findViewById(R.id.days_remaining), "You can add Society");
        }
        return v;
    }

    /** Picks the date in the Society tab's date dialog, month counted from 1. */
    static void pickDate(View society, int year, int month, int day) {
        click(society, R.id.cho_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 5 is passed as 4. The Society tab shows
        // the date back unpadded, for example "2024-5-5".
        dialog.updateDate(year, month - 1, day);
        // The positive button fires the date-set listener, and idle() then runs whatever that
        // listener queued on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Selecting without animation and then idling lets the spinner's item-selected listener run
     * before the caller checks the screen.
     */
    static void select(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position, false);
        idle();
    }

    /** Saves the Society tab's amount and date; the tab then shows the stored amount again. */
    private static void saveShowsStoredAmount(View v, String toast) throws Exception {
        // The amount is captured before the click, then the field is cleared. The amount can only
        // come back by the tab reloading its stored value, so the final wait proves the value was
        // saved and read back.
        String amount = text(v, R.id.society_monthly_cost);
        v.findViewById(R.id.add_payments).performClick();
        type(v, R.id.society_monthly_cost, "");
        waitForToast(toast);
        waitForText(v.findViewById(R.id.society_monthly_cost), amount);
    }

    /** Waits until the spinner keeps its adapter a while: the Balance tab loads its flats three times. */
    static void settle(final Spinner spinner) throws Exception {
        // Holds the last adapter seen and the time it first appeared. It is an array because the
        // anonymous Callable can only capture a final reference.
        final Object[] seen = {null, 0L};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (spinner.getAdapter() != seen[0]) {
                    seen[0] = spinner.getAdapter();
                    seen[1] = System.currentTimeMillis();
                }
                // Becomes true only once an adapter exists and has stayed the same for more than
                // 1000 ms. Each new adapter restarts the clock, which rides out the repeated flat
                // loads.
                return seen[0] != null && System.currentTimeMillis() - (Long) seen[1] > 1000;
            }
        });
    }

    /** The society-data screen, reached from the society's name button. */
    static Society_full_details details(int n) throws Exception {
        AdminHome home = admin(n);
        click(root(home), R.id.soc_name);
        Society_full_details details = waitOpened(Society_full_details.class);
        // The admin id "admin" + n appears only once the society data has loaded, so the returned
        // screen is already filled.
        waitForText(details.findViewById(R.id.soc_details_adminID), "admin" + n);
        return details;
    }

    @Test
    public void societyTabSavesMonthlyAmountAddsItToEveryMemberAndShowsPayDetails() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, unique(), "A1", "Ravi Kumar");
        member(soc, unique(), "B2", "Meena Shah");
        // Flat B2 starts with 100 pending, so after the society amount is added its total differs
        // from A1's.
        post("AddAmountToPending.php", "SOID", soc, "FLAT", "B2", "amt", "100");
        View v = adminTab(n, "SOCIETY", Admin_Society.class);

        pickDate(v, 2024, 5, 5);
        assertEquals("2024-5-5", text(v, R.id.cho_date));
        type(v, R.id.society_monthly_cost, "300");
        // The first save on a new society answers "Record Saved", and saving again on the same
        // society answers "Record Updated".
        saveShowsStoredAmount(v, "Record Saved");
        saveShowsStoredAmount(v, "Record Updated");
        // The server keeps the amount and the cycle date in the same form the tab shows, with no
        // padding.
        assertTrue(post("DefaultSocietyAmount.php", "soid", soc).contains("\"societyAmt\":\"300\",\"monthCycle\":\"2024-5-5\""));

        click(v, R.id.society_to_account);
        waitForToast("Society Added To Account");
        // The wait is the number of days from today to the same day next month, so the expected
        // text follows the calendar rather than a fixed 30.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1));
        waitForText(v.findViewById(R.id.days_remaining), "Days Remaining " + days);
        // 700 is 300 charged to A1 plus 300 + 100 charged to B2.
        waitForText(v.findViewById(R.id.tot_pen_amt_Ads), "Total Pending Amount Rs.700 /-");
        click(v, R.id.society_to_account);
        // A second add inside the same cycle is refused with the same day count. The toast is
        // checked at once because the refusal needs no server round trip.
        assertTrue(ShadowToast.showedToast("Try After " + days + " days"));

        final ListView members = (ListView) v.findViewById(R.id.payment_list_admin);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Robolectric does no layout pass on its own, so the list is laid out on each poll
                // to create child rows; 1000 by 5000 is tall enough for both.
                members.layout(0, 0, 1000, 5000);
                // Row 1 is B2, whose 100 plus the 300 society amount gives 400.
                return members.getChildCount() == 2 && "RS.400 /-".equals(text(members.getChildAt(1), R.id.amount_pending_list));
            }
        });
        View row = members.getChildAt(1);
        assertEquals("B2\t\tMeena Shah", text(row, R.id.txt_u_name_list));
        members.performItemClick(row, 1, 1);
        Member_Pay_Details pay = waitOpened(Member_Pay_Details.class);
        waitForText(pay.findViewById(R.id.mpd_pending), "Pending Amount Rs.400/-");
        ListView history = (ListView) pay.findViewById(R.id.mpd_history);
        // B2's history holds the 300 society charge in row 0 and the earlier 100 entry.
        waitForRows(history, 2);
        assertEquals("Rs.300/-", text(history.getChildAt(0), R.id.payment_amount));
        // Tapping a history entry deletes it, which leaves only the 100 entry.
        history.performItemClick(history.getChildAt(0), 0, 0);
        waitForToast("Deleted");
        waitForRows(history, 1);
        assertEquals("Rs.100/-", text(history.getChildAt(0), R.id.payment_amount));
    }

    @Test
    public void balanceTabRowsWorkOnTheirOwnFlats() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, unique(), "A1", "Ravi Kumar");
        member(soc, unique(), "B2", "Meena Shah");
        member(soc, unique(), "C3", "John Dsouza");
        // A1 owes 500, B2 owes 200 and C3 owes nothing, so each row's flat shows a different
        // figure.
        post("AddAmountToPending.php", "SOID", soc, "FLAT", "A1", "amt", "500");
        post("AddAmountToPending.php", "SOID", soc, "FLAT", "B2", "amt", "200");
        View v = adminTab(n, "BALANCE", Admin_Balance.class);
        Spinner row3 = (Spinner) v.findViewById(R.id.abb_flat_list2);
        // The Balance tab loads its flats three times, so the third spinner is read only after its
        // adapter has stopped changing.
        settle(row3);
        assertEquals(3, row3.getCount());
        assertEquals("C3", row3.getItemAtPosition(2));
        // The first row starts on the first flat, A1, with its 500.
        waitForText(v.findViewById(R.id.abb_name), "Ravi Kumar");
        waitForText(v.findViewById(R.id.abb_pending_amt), "500");
        select(v, R.id.abb_flat_list1, 2);
        waitForText(v.findViewById(R.id.abb_name1), "John Dsouza");
        select(v, R.id.abb_flat_list2, 1);
        waitForText(v.findViewById(R.id.abb_name2), "Meena Shah");
        waitForText(v.findViewById(R.id.abb_pending_amt2), "200");

        // Paying 300 in the first row takes A1 from 500 to 200, shown in the same row.
        type(v, R.id.abb_amt_pay, "300");
        click(v, R.id.abb_accept);
        waitForToast("Payment Sucessful ");
        waitForText(v.findViewById(R.id.abb_pending_amt), "200");
        // Adding 50 in the third row raises B2 from 200 to 250, while the first row stays on A1.
        type(v, R.id.abb_amt_pay2, "50");
        click(v, R.id.abb_accept2);
        waitForToast("Amount Added Sucessful");
        waitForText(v.findViewById(R.id.abb_pending_amt2), "250");
        assertEquals("Ravi Kumar", text(v, R.id.abb_name));
        // Society pending 450 is A1's 200 plus B2's 250, and the balance 300 is the payment taken
        // in the first row.
        assertEquals("{\"DefaultDetails\":{\"pending\":\"450\",\"balance\":\"300\"}}", post("PendingBalance.php", "SOID", soc));
        // The server's bal_amt for A1 matches the 200 now shown as A1's pending amount.
        assertTrue(post("GetUserPaymentDetails.php", "soid", soc, "suid", "A1").contains("\"bal_amt\":\"200\""));
    }

    @Test
    public void societyDetailsUpdateRestoreAndSecretDataSetAndReset() throws Exception {
        int n = unique();
        String soc = society(n);
        member(soc, unique(), "A1", "Ravi Kumar");
        member(soc, unique(), "B2", "Meena Shah");
        Society_full_details details = details(n);
        View d = root(details);
        // These values are the ones society(n) registered, so every field is checked against its
        // own seed.
        assertEquals("Green Park", text(d, R.id.soc_details_name));
        assertEquals("R" + n, text(d, R.id.soc_details_reg));
        assertEquals("soc" + n + "@mail.com", text(d, R.id.soc_details_email));
        assertEquals(phone(n), text(d, R.id.soc_details_contact));
        assertEquals("SBIN0001234", text(d, R.id.soc_details_bankifsc));
        assertEquals("pass" + n, text(d, R.id.soc_details_pass));
        assertMasked(d, R.id.soc_details_pass);

        click(d, R.id.admin_soc_edit);
        assertMasked(d, R.id.soc_details_pass);
        // TYPE_MASK_CLASS keeps only the class bits, so the check passes whatever variation flags
        // such as password masking are also set.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) d.findViewById(R.id.soc_details_pass)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(d, R.id.soc_details_name, "Typo");
        // Restore reloads the stored details, so the typed "Typo" is replaced by the saved name.
        click(d, R.id.admin_soc_restore);
        waitForText(d.findViewById(R.id.soc_details_name), "Green Park");
        type(d, R.id.soc_details_addr, "7 Lake View Road, Pune");
        type(d, R.id.soc_details_flat, "8");
        click(d, R.id.admin_soc_update);
        waitForToast("Details Updated Sucessful");
        assertEquals("Details Updated Sucessful", text(d, R.id.soc_details_status));
        String stored = post("SocietyDetails.php", "soid", soc);
        // The match includes the following "email" key, so the whole address is checked, not just
        // a prefix of it.
        assertTrue(stored, stored.contains("\"address\":\"7 Lake View Road, Pune\",\"email\""));
        assertTrue(stored, stored.contains("\"tot_flats\":\"8\""));

        click(d, R.id.update_data);
        View s = root(waitOpened(secrate_data_update.class));
        waitForText(s.findViewById(R.id.se_name), "Ravi Kumar");
        // The secret-data screen opens on the first flat, Ravi Kumar, whose balance starts at 0.
        waitForText(s.findViewById(R.id.sec_bal_amt), "0");
        type(s, R.id.sec_bal_amt, "5");
        type(s, R.id.se_pending_amt_u, "9");
        // Both reset buttons put the typed 5 and 9 back to the stored 0 without saving anything.
        click(s, R.id.se_reset);
        click(s, R.id.se_reset_u);
        waitForText(s.findViewById(R.id.sec_bal_amt), "0");
        waitForText(s.findViewById(R.id.se_pending_amt_u), "0");
        select(s, R.id.se_flat_list, 1);
        waitForText(s.findViewById(R.id.se_name), "Meena Shah");
        type(s, R.id.se_pending_amt_u, "150");
        // Saving 150 as Meena Shah's pending amount shows up in the society pending field and in
        // the server's bal_amt for B2.
        click(s, R.id.se_update_u);
        waitForToast("Record Updated");
        waitForText(s.findViewById(R.id.sec_pen_amt), "150");
        assertTrue(post("GetUserPaymentDetails.php", "soid", soc, "suid", "B2").contains("\"bal_amt\":\"150\""));
        // Clearing the shown toasts makes the next wait need a new "Record Updated" rather than
        // finding the earlier one.
        ShadowToast.reset();
        type(s, R.id.sec_bal_amt, "1000");
        type(s, R.id.sec_pen_amt, "300");
        click(s, R.id.se_update);
        waitForToast("Record Updated");
        // SecrateLoadData answers pending@balance, here the 300 and 1000 just saved.
        assertEquals("300@1000", post("SecrateLoadData.php", "SOID", soc));
    }
}
