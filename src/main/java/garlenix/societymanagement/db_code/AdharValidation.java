package garlenix.societymanagement.db_code;

/**
 * Aadhaar check: 12 digits, the first 2 to 9, the last a Verhoeff check digit over the rest.
 */
public class AdharValidation {

    static int[][] d = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
            {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2},
            {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    static int[][] p = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
            {9, 4, 5, 3, 1, 2, 8, 7, 6, 0},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5},
            {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    static int[] inv = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    public boolean validateAadharNumber(String aadharNumber) {
        // String.matches needs the whole string to fit, so spaces or hyphens fail. A null number
        // throws.
        if (!aadharNumber.matches("[2-9][0-9]{11}"))
            return false;
        // Verhoeff: walking the digits from the right, including the check digit, must end at 0.
        int c = 0;
        for (int i = 0; i < 12; i++) {
            // i = 0 is the rightmost character, the check digit itself.
            int digit = aadharNumber.charAt(11 - i) - '0';
            // The p row repeats every 8 positions. For example, i = 8, the fourth digit from the
            // left, uses p[0] again, like the check digit.
            c = d[c][p[i % 8][digit]];
        }
        return c == 0;
    }
}
