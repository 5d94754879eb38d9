/*
 * Opens a date picker preset to today and, when the user confirms, writes the date as
 * year-month-day text into two static views on Admin_Society. Both static fields must already hold
 * views when the date is set.
 */
package garlenix.societymanagement.Classes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

import garlenix.societymanagement.Admin_Society;

public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    String [] Months={"January","February","March", "April", "May", "Jun", "July", "August", "September","October", "November", "December"};
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Dialog picker = new DatePickerDialog(getActivity(),this ,year, month,day);
        return picker;
    }
    @Override
    public void onDateSet(android.widget.DatePicker view,int year, int month,int day) {
        String y=Integer.toString(year);
        // the picker's month is zero-based
        String m=Integer.toString(month+1);
        String d=Integer.toString(day);
        // The parts are not zero-padded, so picking the fifth of March gives the year followed by
        // "-3-5".
        String selectedDate = y+"-"+m+"-"+d;
        Admin_Society.cho_date.setText(selectedDate);
        Admin_Society.hidden_date.setText(selectedDate);
    }
}
