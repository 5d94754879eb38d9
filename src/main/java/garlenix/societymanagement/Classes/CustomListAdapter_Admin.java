/*
 * Shows members in a RecyclerView from three parallel lists of names, image URLs and ids, one
 * listview row per index. Tapping a row opens FullDetails_member_admin with that row's id under
 * the "admin_data" extra. Rows are counted from ID but bound from all three lists by the same
 * position, so web and imageId must hold at least as many entries as ID.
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

import garlenix.societymanagement.FullDetails_member_admin;
import garlenix.societymanagement.R;

public class CustomListAdapter_Admin extends RecyclerView.Adapter<CustomListAdapter_Admin.Custom_Memlist> {

    /**
     * Lists are kept by reference, not copied; each element is displayed through its toString.
     */
    private final ArrayList web;
    private final ArrayList imageId;
    private final ArrayList ID;
    private final Activity context;


    public CustomListAdapter_Admin(Activity context, ArrayList web, ArrayList imgid, ArrayList ID) {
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
        // A value of three characters or fewer, such as "" or "0", is treated as having no image
        // and gets the user_logo placeholder.
        if (img.length() > 3)
            Picasso.get()
                    .load(img)
                    .into(holder.imageView);
        else {
            // Cancelling first stops a pending load from this recycled view's previous row from
            // replacing the placeholder later.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.user_logo);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads the id from the row's text view, which always matches the item
                // bound last to this holder.
                String Uid = holder.txtUID.getText().toString();

                Intent intent = new Intent(context, FullDetails_member_admin.class);
                intent.putExtra("admin_data", Uid);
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
        // Only ID's size is counted; shorter web or imageId lists make binding throw for the extra
        // positions.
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
