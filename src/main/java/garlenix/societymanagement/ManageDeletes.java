/*
 * Admin screen that fetches every entry of the admin's society with GetAllEntryAdmin, builds five
 * parallel lists from the reply and shows them through CustomListAdapter_DeleteEntry. Tapping a
 * row reads its id and task back from the row's views and sends a DeleteEntry request. A "Deleted"
 * reply reloads the whole list, so after each delete the rows match the server. The society id
 * comes from AdminHome's shared preferences, so AdminHome must have stored "SO_ID" before this
 * screen opens.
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

import garlenix.societymanagement.Classes.CustomListAdapter_DeleteEntry;
import garlenix.societymanagement.db_code.DeleteEntry;
import garlenix.societymanagement.db_code.GetAllEntryAdmin;

/**
 * Opened from SocietyEventActivity: lists the society's entries; tapping one deletes it.
 */
public class ManageDeletes extends AppCompatActivity {
    private ListView entries;
    String soid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_deletes);
        entries = (ListView) findViewById(R.id.md_entry_list);
        SharedPreferences shrPref = AdminHome.GetPref();
        // Null when the key is absent; it is then sent as is with every request.
        soid = shrPref.getString("SO_ID", null);

        entries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // CustomListAdapter_DeleteEntry puts the ID in lst_payment_id and the task in
                // lst_payment_date.
                TextView id = (TextView) view.findViewById(R.id.lst_payment_id);
                TextView task = (TextView) view.findViewById(R.id.lst_payment_date);
                // The values come from the row's text, not from the lists, so those views must
                // show the raw id and task.
                DeleteRow(id.getText().toString(), task.getText().toString());
            }
        });
        LoadEntries();
    }

    public void LoadEntries() {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replies of five characters or fewer mean no entries.
                if (response.length() > 5) {
                    try {
                        JSONArray jarray = new JSONObject(response).getJSONArray("AllData");
                        // The five lists stay index-aligned: element x of each comes from the same
                        // JSON object, and the adapter relies on that.
                        ArrayList<String> id = new ArrayList<>();
                        ArrayList<String> task = new ArrayList<>();
                        ArrayList<String> sms = new ArrayList<>();
                        ArrayList<String> amount = new ArrayList<>();
                        ArrayList<String> date = new ArrayList<>();
                        // An empty "AllData" array gives an adapter with no rows rather than the
                        // "No Entry Found" toast; a missing key in any object throws, and no
                        // adapter is set.
                        for (int x = 0; x < jarray.length(); x++) {
                            JSONObject j = jarray.getJSONObject(x);
                            id.add(j.getString("ID"));
                            task.add(j.getString("task"));
                            sms.add(j.getString("sms"));
                            amount.add(j.getString("Amount"));
                            date.add(j.getString("Date"));
                        }
                        CustomListAdapter_DeleteEntry adapter = new CustomListAdapter_DeleteEntry(ManageDeletes.this, id, task, sms, amount, date);
                        entries.setAdapter(adapter);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Clearing the adapter removes rows left from an earlier load, e.g. after the
                    // last entry is deleted and the reload gets a short reply.
                    entries.setAdapter(null);
                    Toast.makeText(getApplicationContext(), "No Entry Found", Toast.LENGTH_SHORT).show();
                }
            }
        };
        GetAllEntryAdmin req = new GetAllEntryAdmin(soid, listener);
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(req);
    }

    public void DeleteRow(String id, String task) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact reply "Deleted" counts as success; anything else shows the
                // failure toast and leaves the list unchanged.
                if (response.equals("Deleted")) {
                    Toast.makeText(getApplicationContext(), "Entry Deleted", Toast.LENGTH_SHORT).show();
                    LoadEntries();
                } else {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The society id is sent along with the row's id and task.
        DeleteEntry del = new DeleteEntry(soid, id, task, listener);
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(del);
    }
}
