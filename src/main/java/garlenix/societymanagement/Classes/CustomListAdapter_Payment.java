/*
 * Shows one listview_payment row per element of name, paired with the ID and the amount at the
 * same index. The name list passed to the superclass fixes the row count, so ID and amount must be
 * at least as long.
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

public class CustomListAdapter_Payment extends ArrayAdapter {
    private final Activity context;
    private final ArrayList name;
    private final ArrayList amount;
    private final ArrayList ID;
    int prev=0;

    public CustomListAdapter_Payment(Activity context, ArrayList name, ArrayList amount, ArrayList ID) {
        super(context, R.layout.listview_payment, name);

        this.context=context;
        this.name = name;
        this.amount=amount;
        this.ID=ID;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, and the view argument is not read.
        View rowView=inflater.inflate(R.layout.listview_payment, null,true);

        //this code gets references to objects in the listview_payment layout
        TextView txtName=(TextView) rowView.findViewById(R.id.txt_u_name_list);
        TextView Amounts=(TextView) rowView.findViewById(R.id.amount_pending_list);
        TextView id=(TextView) rowView.findViewById(R.id.txt_uid_list);



        //this code sets the values of the objects to values from the arrays
        txtName.setText(name.get(position).toString());
        id.setText(ID.get(position).toString());
        // This format puts a space before the suffix, so 1200 shows as "RS.1200 /-".
        Amounts.setText("RS."+amount.get(position).toString()+" /-");

        return rowView;
    }
}
