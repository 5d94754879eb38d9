/*
 * Holds stateless input checks for forms. Each method takes one String and reports whether it fits
 * a regex or a length bound. All methods except EmailID and TotalFlat call a method on the
 * argument, so a null argument makes them throw NullPointerException.
 */
package garlenix.societymanagement.db_code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {

    public boolean Full_Name(String fullname) {
        // The whole string must match: letter words joined by single spaces, apostrophes or
        // hyphens. For example, "Abc-Def Ghi" passes, but "Abc  Def" with two spaces fails.
        String NAME_PATTERN = "[a-zA-Z]+([ '-][a-zA-Z]+)*";
        if (fullname.matches(NAME_PATTERN) == true)
            return true;
        else
            return false;
    }

    public boolean SocietyName(String socName) {
        // patternOne needs at least two letter words, optionally followed by single digits after
        // separators, so "Green Park 2" passes and "Green Park 12" fails. patternTwo also accepts
        // the empty string.
        String patternOne = "([a-zA-Z])+([ '-][a-zA-Z]+)+([ '-][0-9])*";
        String patternTwo = "([a-zA-Z])*";
        if (socName.matches(patternOne) == true)
            return true;
        else if (socName.matches(patternTwo) == true)
            return true;
        else
            return false;
    }

    public boolean BankAcc(String bankNum) {
        String ACC_PATTERN = "[0-9]+";
        // Accepts digits only, from 1 to 19 of them.
        if (bankNum.length() < 20 && bankNum.matches(ACC_PATTERN) == true)
            return true;
        else
            return false;
    }

    public boolean AdminUserID(String userName) {
        if (userName.length() < 15)
            return true;
        else
            return false;
    }

    public boolean AdminPass(String pass) {
        if (pass.length() < 15 && pass.length() > 3)
            return true;
        else
            return false;
    }

    public boolean BankIFSC(String ifsc) {
        if (ifsc.length() < 20)
            return true;
        else
            return false;
    }

    public boolean Address(String address) {
        if (address.length() < 100 && address.length() > 10)
            return true;
        else
            return false;
    }

    public boolean FlatCount(String flatNum) {
        String FLAT_PATTERN = "[0-9]*";
        if (flatNum.matches(FLAT_PATTERN))
            return true;
        else
            return false;
    }

    public boolean PhoneNumber(String phoneNum) {
        String PHONE_PATTERN = "(0/91)?[7-9][0-9]{9}";
        Pattern pattern = Pattern.compile(PHONE_PATTERN);
        Matcher matcher = pattern.matcher(phoneNum);
        // find() plus the equality check means the entire input must match: ten digits starting
        // with 7, 8 or 9, optionally prefixed by the literal text 0/91.
        return (matcher.find() && matcher.group().equals(phoneNum));
    }

    // E-mail addresses are currently accepted without checking
    public boolean EmailID(String email) {
        return true;
    }

    public boolean TotalFlat(String totalFlat) {
        return true;
    }

}
