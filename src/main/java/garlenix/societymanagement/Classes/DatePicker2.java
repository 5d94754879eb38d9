/*
 * Runs the same picker flow as DatePicker, but writes the chosen date only into the static Date
 * view on SocietyEventActivity. That field must hold a view when the user confirms.
 */
package garlenix.societymanagement.Classes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

import garlenix.societymanagement.SocietyEventActivity;

public class DatePicker2 extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    String [] Months={"January","February","March", "April", "May", "Jun", "July", "August", "September","October", "November", "December"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on the current year, month and day, and this fragment receives the
        // result through onDateSet.
        Dialog picker = new DatePickerDialog(getActivity(),this ,year, month,day);
        return picker;
    }
    @Override
    public void onDateSet(android.widget.DatePicker view,int year, int month,int day) {
        String y=Integer.toString(year);
        // the picker's month is zero-based
        String m=Integer.toString(month+1);
        String d=Integer.toString(day);
        // There is no zero padding, so the ninth of November becomes the year followed by "-11-9".
        String selectedDate = y+"-"+m+"-"+d;
        SocietyEventActivity.Date.setText(selectedDate);
    }
}
