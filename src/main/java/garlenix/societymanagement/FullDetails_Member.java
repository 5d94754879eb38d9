/*
 * Shows one member's name, flat, contact, email, type and photo. onCreate reads the suid extra and
 * binds the views, then SendData sends a MemberDetails request and fills the views from the JSON
 * reply. The views must be bound before SendData runs, because the listener writes into them.
 */
package garlenix.societymanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

import garlenix.societymanagement.db_code.MemberDetails;

/**
 * Read-only view of another member, opened from CustomListAdapter with the member's suid under
 * "user_data".
 */
public class FullDetails_Member extends AppCompatActivity {
    String userID = "";
    private TextView name, flat, contact, email, user_type;
    private CircleImageView userImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_details_member);
        // The launching intent must carry extras or this throws; if the key is missing, userID is
        // null and is passed to MemberDetails as it is.
        userID = (String) getIntent().getExtras().get("user_data");
        name = findViewById(R.id.fdm_name);
        flat = findViewById(R.id.fdm_flat);
        contact = findViewById(R.id.fdm_contact);
        email = findViewById(R.id.fdm_email);
        user_type = findViewById(R.id.fdm_user_type);
        userImg = findViewById(R.id.fdm_user_logo);
        SendData();
    }

    //Load the member details from the server
    public void SendData() {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Fields are filled in order, so a missing key stops at that point, leaves the
                    // earlier fields set and shows the error as a toast.
                    JSONObject j = new JSONObject(response).getJSONObject("UserDetails");
                    name.setText("Name : " + j.getString("name"));
                    flat.setText("Flat No : " + j.getString("flat"));
                    contact.setText("Contact : " + j.getString("contact"));
                    email.setText("Email ID : " + j.getString("email"));
                    user_type.setText(j.getString("user_type"));
                    String path = j.getString("photo_path");
                    // A path of three characters or fewer, e.g. "abc", counts as no photo and the
                    // bundled user_logo is shown; longer paths are loaded by Picasso as urls.
                    if (path.length() > 3) {
                        Picasso.get().load(path).into(userImg);
                    } else {
                        userImg.setImageResource(R.drawable.user_logo);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        MemberDetails md = new MemberDetails(userID, listener);
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(md);
    }
}
