/*
 * Checks the input rules of Validation and AdharValidation directly, then the refusals the
 * Add_Society form and the member's profile give. Client-side refusals appear at once as toasts
 * and must leave the server unchanged, which later posts confirm. Duplicates are found only by the
 * server, so those messages arrive later in a status line and are awaited. Each case table is run
 * against a form refilled or restored to valid values, so only the one field under test is wrong
 * at a time.
 */
package garlenix.societymanagement;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import garlenix.societymanagement.db_code.AdharValidation;
import garlenix.societymanagement.db_code.Validation;

import static garlenix.societymanagement.LoginJobsTest.fillSociety;
import static garlenix.societymanagement.LoginJobsTest.openAddSociety;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules and the server's refusals that registration and the member's profile rest on. */
public class RulesTest extends ServerTest {

    @Test
    public void namesAreWordsOfLettersAndSocietyNamesMayEndInSingleDigits() {
        Validation v = new Validation();
        assertTrue(v.Full_Name("Mary-Ann D'Souza"));
        // Two spaces between words are refused, as are digits inside a name.
        assertFalse(v.Full_Name("Ravi  Kumar"));
        assertFalse(v.Full_Name("R2D2"));
        assertTrue(v.SocietyName("Green Park 2"));
        assertTrue(v.SocietyName("Sunrise"));
        // A trailing number is accepted only as a single digit and only as its own word, as the
        // next case shows.
        assertFalse(v.SocietyName("Green Park 12"));
        assertFalse(v.SocietyName("Park2"));
    }

    @Test
    public void numbersAndLengthsStayWithinTheirLimits() {
        Validation v = new Validation();
        assertTrue(v.PhoneNumber("9876543210"));
        // The 0/91 prefix before ten digits is accepted, while a leading 6, an eleventh digit or a
        // plus sign is refused.
        assertTrue(v.PhoneNumber("0/919876543210"));
        assertFalse(v.PhoneNumber("6876543210"));
        assertFalse(v.PhoneNumber("98765432101"));
        assertFalse(v.PhoneNumber("+919876543210"));
        // Nineteen digits is the longest account number; twenty, or any non-digit, is refused.
        assertTrue(v.BankAcc("1234567890123456789"));
        assertFalse(v.BankAcc("12345678901234567890"));
        assertFalse(v.BankAcc("12-34"));
        assertTrue(v.FlatCount("120"));
        assertFalse(v.FlatCount("12a"));
        // User ids reach at most fourteen characters; passwords need four to fourteen.
        assertTrue(v.AdminUserID("abcdefghijklmn"));
        assertFalse(v.AdminUserID("abcdefghijklmno"));
        assertTrue(v.AdminPass("abcd"));
        assertFalse(v.AdminPass("abc"));
        assertFalse(v.AdminPass("abcdefghijklmno"));
        assertTrue(v.Address("12 Main Rd."));
        // One character shorter than the accepted address, and it is refused; a string of a
        // hundred letters is refused too.
        assertFalse(v.Address("1 Main Rd."));
        assertFalse(v.Address(new String(new char[100]).replace('\0', 'a')));
        // Nineteen characters is the longest accepted IFSC; twenty is refused.
        assertTrue(v.BankIFSC("SBIN000123456789012"));
        assertFalse(v.BankIFSC("SBIN0001234567890123"));
    }

    @Test
    public void aadhaarIsTwelveDigitsFromTwoToNineWithAVerhoeffCheckDigit() {
        AdharValidation a = new AdharValidation();
        assertTrue(a.validateAadharNumber("234567890124"));
        assertTrue(a.validateAadharNumber("345678901238"));
        // Differs from the valid number only in its last digit.
        assertFalse(a.validateAadharNumber("234567890125"));
        // The valid number with two adjacent digits, 9 and 0, swapped.
        assertFalse(a.validateAadharNumber("234567809124"));
        // Starts with 1, outside the allowed first digits; the next cases are one digit short and
        // spaced in groups.
        assertFalse(a.validateAadharNumber("123456789014"));
        assertFalse(a.validateAadharNumber("23456789012"));
        assertFalse(a.validateAadharNumber("2345 6789 0124"));
    }

    @Test
    public void addSocietyRefusesAnEmptyOrInvalidFieldWithItsMessageAndSendsNothing() throws Exception {
        int n = unique();
        View form = root(openAddSociety());
        // Each row holds the field, the bad value and the toast it must raise.
        Object[][] cases = {
                {R.id.society_name, "", "Please Society Enter Name"},
                {R.id.society_name, "Park2", "Invalid Society Name"},
                {R.id.email_id, "", "Please Email ID Number"},
                {R.id.tot_flat, "", "Please Enter Flat Count Less than 1000"},
                {R.id.tot_flat, "4x", "Invalid Flat Count Number"},
                {R.id.soc_addr, "", "Please Enter Full Address"},
                {R.id.soc_addr, "Pune", "Invalid Address"},
                {R.id.soc_contact, "", "Please Enter Contact Number"},
                {R.id.soc_contact, "12345", "Invalid Contact Number"},
                {R.id.bank_name, "Bank 9", "Invalid Bank Name"},
                {R.id.bank_acc_no, "12AB", "Account Number Should less than 20 Digit"},
                {R.id.IfSC, "UBIN0556000000000000", "Invalid IFSC Code"},
                {R.id.admin_full_name, "R2D2", "Invalid Admin Name"},
                {R.id.admin_uname, "", "Please Enter UserID"},
                {R.id.admin_uname, "founder_of_society", "UserID length Should less than 15 Digit"},
                {R.id.admin_pass, "", "Please Enter Password"},
                {R.id.admin_pass, "abc", "Password length Should Greater than 3 Digit"}};
        for (Object[] c : cases) {
            // The form is refilled valid before each case, so only the one bad field differs and
            // its own message is checked.
            fillSociety(form, n);
            type(form, (Integer) c[0], (String) c[1]);
            click(form, R.id.soc_Register);
            // Read at once without waiting, since these refusals are shown on the click itself.
            assertEquals((String) c[2], ShadowToast.getTextOfLatestToast());
        }
        idle();
        // The would-be admin still cannot log in, so no case reached the server.
        assertEquals("Invalid", post("Login.php", "uid", "founder" + n, "pwd", "secret" + n));
    }

    @Test
    public void addSocietyTellsWhichDetailAnotherSocietyHas() throws Exception {
        int taken = unique();
        // Registers society taken, whose contact, email and admin id the form then reuses one at a
        // time.
        society(taken);
        int n = unique();
        View form = root(openAddSociety());
        Object[][] cases = {
                {R.id.soc_contact, phone(taken), "Contact No Already Exist "},
                {R.id.email_id, "soc" + taken + "@mail.com", "Email ID Already Exist "},
                {R.id.admin_uname, "admin" + taken, "Admin ID Already Exist "}};
        for (Object[] c : cases) {
            fillSociety(form, n);
            type(form, (Integer) c[0], (String) c[1]);
            click(form, R.id.soc_Register);
            // Duplicates are found by the server, so the message is awaited in reg_status_down;
            // each message ends in a space.
            waitForText(form.findViewById(R.id.reg_status_down), (String) c[2]);
        }
    }

    /** Logs member n of society soc in and opens the PROFILE tab for editing. */
    private static View editProfile(int n) throws Exception {
        UserHome home = login("USER", FirstTap.class, "user" + n, "pass" + n, UserHome.class);
        tab(home, R.id.admin_tb, "PROFILE");
        View profile = page(home, User_Profile.class);
        // The name arrives from the server, so the form is awaited before edit mode is entered.
        waitForText(profile.findViewById(R.id.up_name), "Ravi Kumar");
        click(profile, R.id.up_edit);
        return profile;
    }

    @Test
    public void profileRefusesAnInvalidNameContactOrAadhaarOrNoPasswordAndSendsNothing() throws Exception {
        int n = unique();
        member(society(n), n, "A-" + n, "Ravi Kumar");
        View profile = editProfile(n);
        // Snapshot of the stored member, compared again at the end.
        String before = post("UserDetails.php", "suid", text(profile, R.id.up_ID));
        Object[][] cases = {
                {R.id.up_name, "", "Please Enter Name"},
                {R.id.up_name, "R2", "Invalid Name"},
                {R.id.up_contact, "", "Please Enter Contact Number"},
                {R.id.up_contact, "12345", "Invalid Contact Number"},
                {R.id.up_adhar, "234567890125", "Invalid Adhar Card Number"},
                {R.id.up_password, "", "Please Enter Password"}};
        for (Object[] c : cases) {
            // The old value is put back after each case so later cases start from a valid form.
            String was = text(profile, (Integer) c[0]);
            type(profile, (Integer) c[0], (String) c[1]);
            click(profile, R.id.up_update);
            assertEquals((String) c[2], ShadowToast.getTextOfLatestToast());
            type(profile, (Integer) c[0], was);
        }
        idle();
        // The reply must be unchanged, proving no refused update was sent.
        assertEquals(before, post("UserDetails.php", "suid", text(profile, R.id.up_ID)));
    }

    @Test
    public void profileTellsWhichDetailAnotherMemberHasOrThatItIsGone() throws Exception {
        int n = unique();
        int m = unique();
        String soc = society(n);
        member(soc, n, "A-" + n, "Ravi Kumar");
        // member() stores an empty Aadhaar, so this member is added directly with one that member
        // n can then clash with.
        assertEquals("Done", post("Add_Members.php", "flat_no", "B-" + m, "name", "Sita Devi", "contact", phone(m),
                "email_id", "m" + m + "@mail.com", "adhar", "345678901238", "AID", soc, "ID", "user" + m,
                "pass", "pass" + m, "img", "", "user_type", "( Owner )"));
        View profile = editProfile(n);
        Object[][] cases = {
                {R.id.up_contact, phone(m), "Contact No Already Exist "},
                {R.id.up_email, "m" + m + "@mail.com", "Email ID Already Exist "},
                {R.id.up_adhar, "345678901238", "Adhar Card  is Already  Exist "}};
        for (Object[] c : cases) {
            String was = text(profile, (Integer) c[0]);
            type(profile, (Integer) c[0], (String) c[1]);
            click(profile, R.id.up_update);
            waitForText(profile.findViewById(R.id.up_status), (String) c[2]);
            type(profile, (Integer) c[0], was);
        }
        // Once the member is deleted on the server, an update from the still-open profile must
        // report that no data was found.
        post("DeleteMember.php", "suid", text(profile, R.id.up_ID));
        click(profile, R.id.up_update);
        waitForText(profile.findViewById(R.id.up_status), "Invalid Data Foun");
    }
}
