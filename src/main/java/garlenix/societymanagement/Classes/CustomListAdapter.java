/*
 * Shows members in a RecyclerView from three parallel lists of names, image URLs and ids, one
 * listview row per index. Tapping a row opens FullDetails_Member with that row's id under the
 * "user_data" extra. getItemCount counts only ID while binding reads all three lists at the same
 * position, so web and imageId must be at least as long as ID.
 */
package garlenix.societymanagement.Classes;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import garlenix.societymanagement.FullDetails_Member;
import garlenix.societymanagement.R;

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.Custom_Memlist> {

    /**
     * Raw lists held by reference; each element is shown through toString, so any element type
     * works.
     */
    private final ArrayList web;
    private final ArrayList imageId;
    private final ArrayList ID;
    private final Activity context;


    public CustomListAdapter(Activity context, ArrayList web, ArrayList imgid, ArrayList ID) {
        this.context = context;
        this.web = web;
        this.imageId = imgid;
        this.ID = ID;
    }

    @Override
    public void onBindViewHolder(@NonNull final Custom_Memlist holder, int position) {
        holder.txtTitle.setText(web.get(position).toString());
        holder.txtUID.setText(ID.get(position).toString());

        String img = imageId.get(position).toString();
        // Strings of three characters or fewer count as no photo; for example "" or "0" gets the
        // placeholder.
        if (img.length() > 3)
            Picasso.get()
                    .load(img)
                    .into(holder.imageView);
        else {
            // The cancel keeps a load that a recycled view started for an earlier item from
            // finishing after the placeholder is set and overwriting it.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.user_logo);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read back from the row's text, not the list, so the tap uses the id
                // this holder shows at the moment of the click.
                String Uid = holder.txtUID.getText().toString();

                Intent intent = new Intent(context, FullDetails_Member.class);
                intent.putExtra("user_data", Uid);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public Custom_Memlist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.listview, parent, false);
        return new Custom_Memlist(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from ID alone; if ID is longer than web or imageId, binding the
        // extra rows throws IndexOutOfBoundsException.
        return ID.size();
    }

    public static class Custom_Memlist extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView txtTitle;
        TextView txtUID;
        CircleImageView imageView;

        Custom_Memlist(View view) {
            super(view);

            layout = (RelativeLayout) view.findViewById(R.id.men_layout);
            txtTitle = (TextView) view.findViewById(R.id.txt);
            txtUID = (TextView) view.findViewById(R.id.txt_uid);
            imageView = (CircleImageView) view.findViewById(R.id.img);
        }
    }
}
