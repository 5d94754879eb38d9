/*
 * Builds rows for a payment history from six parallel lists. Each row shows the ID, date, month,
 * amount and pending amount at one index, plus a status icon chosen from IMG. The ID list passed
 * to the superclass sets the row count, so the other five lists need at least as many elements.
 */
package garlenix.societymanagement.Classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import garlenix.societymanagement.R;

public class CustomListAdapter_UserPayHistory extends ArrayAdapter {
    private final Activity context;

    private final ArrayList Date;
    private final ArrayList Month;
    private final ArrayList Amount;
    private final ArrayList IMG;
    private final ArrayList Pending;
    private final ArrayList ID;

    public CustomListAdapter_UserPayHistory(Activity context, ArrayList ID, ArrayList Date, ArrayList Month, ArrayList Amount, ArrayList IMG, ArrayList Pending) {
        // Rows are built from listview_user_payments in the overridden getView, so this layout
        // argument does not shape them.
        super(context, R.layout.listview, ID);

        this.context = context;
        this.ID = ID;
        this.Date = Date;
        this.Month = Month;
        this.Amount = Amount;
        this.IMG = IMG;
        this.Pending = Pending;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listview_user_payments, null, true);

        TextView id = (TextView)rowView.findViewById(R.id.lup_payment_id);
        TextView date=(TextView)rowView.findViewById(R.id.payment_date);
        TextView month = (TextView)rowView.findViewById(R.id.payment_month);
        TextView amount = (TextView)rowView.findViewById(R.id.payment_amount);
        TextView pending=(TextView)rowView.findViewById(R.id.lup_payment_pending);
        CircleImageView status = (CircleImageView)rowView.findViewById(R.id.status_img);

        id.setText(ID.get(position).toString());
        date.setText(Date.get(position).toString());

        month.setText(Month.get(position).toString());
        amount.setText("Rs."+Amount.get(position).toString()+"/-");
        // The pending amount uses the same format as amount, so 300 shows as "Rs.300/-".
        pending.setText("Rs."+Pending.get(position).toString()+"/-");

        // Only an element equal to the exact string "pay" gets the done icon. Any other value,
        // including "Pay", gets the in icon, and a null element throws NullPointerException.
        if(IMG.get(position).equals("pay")){
            status.setImageResource(R.drawable.done);
        }
        else{
            status.setImageResource(R.drawable.in);
        }
        return rowView;
    }

}
