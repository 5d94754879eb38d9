/*
 * Admin view of one member's dues. LoadData puts two requests on one queue: UserPendingAMount,
 * whose plain-text reply is shown as the pending amount, and User_Transaction_History, whose JSON
 * "History" array fills six parallel lists for CustomListAdapter_UserPayHistory. Tapping a history
 * row sends DeleteHistory for that row's ID, and a "Deleted" reply runs LoadData again, so the
 * pending amount and the list are both refreshed. The member id comes in as an intent extra and
 * the society id from AdminHome's shared preferences.
 */
package garlenix.societymanagement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.Classes.CustomListAdapter_UserPayHistory;
import garlenix.societymanagement.db_code.DeleteHistory;
import garlenix.societymanagement.db_code.User_Transaction_History;
import garlenix.societymanagement.db_code.Users.UserPendingAMount;

/**
 * Admin screen for one member, opened from Admin_Society with the member's suid under "user_id":
 * the pending amount and the payment history; tapping a history row deletes it.
 */
public class Member_Pay_Details extends AppCompatActivity {
    private TextView pending;
    private ListView history;
    String suid = "";
    String soid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_pay_details);
        pending = (TextView) findViewById(R.id.mpd_pending);
        history = (ListView) findViewById(R.id.mpd_history);

        // The intent must carry extras or this throws; a missing key leaves suid null, and null is
        // then sent with each request.
        suid = (String) getIntent().getExtras().get("user_id");
        SharedPreferences shrPref = AdminHome.GetPref();
        // AdminHome must have written "SO_ID" before this screen opens; otherwise soid is null.
        soid = shrPref.getString("SO_ID", null);

        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // CustomListAdapter_UserPayHistory puts the row's ID in lup_payment_id.
                TextView pid = (TextView) view.findViewById(R.id.lup_payment_id);
                DeleteRow(pid.getText().toString());
            }
        });
        LoadData();
    }

    public void LoadData() {
        Response.Listener<String> pendingListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is placed in the text unchanged, e.g. "250" gives "Pending Amount
                // Rs.250/-", and any other reply text would appear in the same frame.
                pending.setText("Pending Amount Rs." + response + "/-");
            }
        };
        UserPendingAMount pendingReq = new UserPendingAMount(soid, suid, pendingListener);

        Response.Listener<String> historyListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replies of five characters or fewer mean no history.
                if (response.length() > 5) {
                    try {
                        // Each object needs all six keys; a missing key throws before setAdapter,
                        // so any earlier list stays on screen and a toast shows the error.
                        JSONArray jarray = new JSONObject(response).getJSONArray("History");
                        ArrayList<String> ID = new ArrayList<>();
                        ArrayList<String> Date = new ArrayList<>();
                        ArrayList<String> Month = new ArrayList<>();
                        ArrayList<String> Amount = new ArrayList<>();
                        ArrayList<String> Status = new ArrayList<>();
                        ArrayList<String> Pending = new ArrayList<>();
                        // The six lists stay index-aligned, one element per history object; an
                        // empty array gives an adapter with no rows and no toast.
                        for (int x = 0; x < jarray.length(); x++) {
                            JSONObject j = jarray.getJSONObject(x);
                            ID.add(j.getString("ID"));
                            Date.add(j.getString("Date"));
                            Month.add(j.getString("Month"));
                            Amount.add(j.getString("Amount"));
                            Status.add(j.getString("Status"));
                            Pending.add(j.getString("Pending"));
                        }
                        CustomListAdapter_UserPayHistory adapter = new CustomListAdapter_UserPayHistory(Member_Pay_Details.this, ID, Date, Month, Amount, Status, Pending);
                        history.setAdapter(adapter);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Clears rows from an earlier load, e.g. after the last payment is deleted.
                    history.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "No History Found", Toast.LENGTH_SHORT).show();
                }
            }
        };
        User_Transaction_History historyReq = new User_Transaction_History(soid, suid, historyListener);

        // Both requests share one new queue, and their replies may arrive in either order; each
        // listener changes only its own view.
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(pendingReq);
        q.add(historyReq);
    }

    public void DeleteRow(String pid) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact text "Deleted" counts as success.
                if (response.equals("Deleted")) {
                    Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                    // Both requests run again, not only the history.
                    LoadData();
                } else {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // DeleteHistory sends its second argument as SUID and its third as PID.
        DeleteHistory del = new DeleteHistory(soid, suid, pid, listener);
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(del);
    }
}
