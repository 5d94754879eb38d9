/*
 * Binds five parallel lists to the rows of a ListView. For each position, getView inflates
 * listview_deleteentry and writes the element at that index from every list into its text views.
 * The task list handed to the superclass sets the row count. So id, sms, amount and date must each
 * hold at least as many elements, or get throws IndexOutOfBoundsException.
 */
package garlenix.societymanagement.Classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import garlenix.societymanagement.R;

public class CustomListAdapter_DeleteEntry extends ArrayAdapter {
    private final Activity context;
    /**
     * The lists are read only by index, so element i of every list belongs to row i.
     */
    private final ArrayList id;
    private final ArrayList task;
    private final ArrayList sms;
    private final ArrayList amount;
    private final ArrayList date;
    public CustomListAdapter_DeleteEntry(Activity context, ArrayList id, ArrayList task, ArrayList sms, ArrayList amount, ArrayList date) {
        super(context, R.layout.listview_deleteentry, task);

        this.context=context;
        this.id = id;
        this.task=task;
        this.sms=sms;
        this.amount=amount;
        this.date=date;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the view argument is not read.
        View rowView=inflater.inflate(R.layout.listview_deleteentry, null,true);

        //this code gets references to objects in the listview_deleteentry layout
        TextView i_id=(TextView) rowView.findViewById(R.id.lst_payment_id);
        TextView i_task=(TextView) rowView.findViewById(R.id.lst_payment_date);
        TextView i_sms=(TextView) rowView.findViewById(R.id.lst_payment_month);
        TextView i_amount=(TextView) rowView.findViewById(R.id.lst_payment_amount);
        TextView i_date=(TextView) rowView.findViewById(R.id.lst_date_text_list);


        //this code sets the values of the objects to values from the arrays
        i_id.setText(id.get(position).toString());
        // The task value goes into the view with id lst_payment_date, and sms goes into
        // lst_payment_month.
        i_task.setText(task.get(position).toString());
        i_sms.setText(sms.get(position).toString());

        // An amount of 500 shows as "Rs.500/-". Any element type works, since only toString is
        // used.
        i_amount.setText("Rs."+amount.get(position).toString()+"/-");
        i_date.setText(date.get(position).toString());
        return rowView;
    }
}
