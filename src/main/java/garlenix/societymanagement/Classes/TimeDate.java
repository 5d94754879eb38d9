package garlenix.societymanagement.Classes;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeDate {
    String date;
    public TimeDate(){
        date="";
    }
    public String Time(){
        // hh is the 12-hour clock, and "a" adds AM or PM after it, for example "05-03-2024, 02:30
        // PM".
        String pattern = "dd-MM-yyyy, hh:mm a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        date = simpleDateFormat.format(Calendar.getInstance().getTime());
        return date;
    }
}
