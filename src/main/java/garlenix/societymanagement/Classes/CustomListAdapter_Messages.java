/*
 * Fills listview_message rows from four parallel lists indexed by position. ID, SMS and TIME go
 * into text views, and IMG decides what the image view shows. ID is the list handed to the
 * superclass, so its size is the row count and the other three lists must be at least that long.
 */
package garlenix.societymanagement.Classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import garlenix.societymanagement.R;

public class CustomListAdapter_Messages extends ArrayAdapter {
    private final Activity context;

    private final ArrayList ID;
    private final ArrayList SMS;
    private final ArrayList TIME;
    private final ArrayList IMG;

    public CustomListAdapter_Messages(Activity context, ArrayList ID, ArrayList SMS, ArrayList TIME, ArrayList IMG) {
        super(context, R.layout.listview_message, ID);

        this.context = context;
        this.ID = ID;
        this.SMS = SMS;
        this.TIME = TIME;
        this.IMG = IMG;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row, so hiding the image below affects only that row.
        View rowView = inflater.inflate(R.layout.listview_message, null, true);

        TextView txtsms_id = (TextView)rowView.findViewById(R.id.list_sms_id);
        TextView txtsms_sms = (TextView)rowView.findViewById(R.id.list_sms);
        TextView txtsms_time = (TextView)rowView.findViewById(R.id.list_sms_time);
        ImageView image=(ImageView)rowView.findViewById(R.id.list_bill_img);

        txtsms_id.setText(ID.get(position).toString());
        txtsms_sms.setText(SMS.get(position).toString());

        txtsms_time.setText(TIME.get(position).toString());

        // short values mean the message has no attached image
        if(IMG.get(position).toString().length()>3){
            // Any IMG string of four or more characters is passed to Picasso as the image
            // location. Picasso fills the ImageView asynchronously, after the row has been
            // returned.
            Picasso.get().load(IMG.get(position).toString()).into(image);
        }
        else
            image.setVisibility(View.GONE);
        return rowView;
    }
}
