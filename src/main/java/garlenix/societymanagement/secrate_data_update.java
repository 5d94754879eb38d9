/*
 * An admin screen for editing payment figures: the society-wide balance and pending amounts, and
 * one flat's pending amount. On creation it reads the society id from AdminHome's preferences,
 * then loads both society amounts and the flat list through Volley. Each spinner selection fetches
 * that flat's member name and amount. Update buttons check only that fields are non-empty before
 * posting, and reset buttons reload from the server. Widgets, context and preferences are static
 * so the static loaders and their callbacks can reach them.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.db_code.FlatDetails;
import garlenix.societymanagement.db_code.GetUserPaymentDetails;
import garlenix.societymanagement.db_code.Secrate_SocietyAmount;
import garlenix.societymanagement.db_code.Secrate_UserAmount;
import garlenix.societymanagement.db_code.Secrate_updateData;

public class secrate_data_update extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static fields point at the widgets and context set by the most recently created instance;
     * LoadData and LoadFlat write into these.
     */
    public static SharedPreferences shPref;
    public static Context context;
    public static EditText Balance_E, Pendin_E;
    public static EditText Pending_User_E;
    public static Button Update_S, Reset1;
    public static Button Update_U, Reset2;
    public static TextView Name;
    public static Spinner flat_list;

    String bal_amt = "", pend_amt = "";
    String pending_user_amt = "", flat_no = "";
    /**
     * Replaced in onCreate by the stored SO_ID, which is null when that preference is absent.
     */
    String SOID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secrate_data_update);

        context = getApplicationContext();
        // Must be set before the loaders below, since each of them reads SO_ID from this
        // preference.
        shPref = AdminHome.GetPref();

        Balance_E = findViewById(R.id.sec_bal_amt);
        Pendin_E = findViewById(R.id.sec_pen_amt);

        Pending_User_E = findViewById(R.id.se_pending_amt_u);

        Update_S = findViewById(R.id.se_update);
        Update_U = findViewById(R.id.se_update_u);

        Reset1 = findViewById(R.id.se_reset);
        Reset2 = findViewById(R.id.se_reset_u);

        Name = findViewById(R.id.se_name);
        flat_list = findViewById(R.id.se_flat_list);

        SOID = shPref.getString("SO_ID", null);

        // The spinner listener is registered before LoadFlat fills the spinner, so the selection
        // made when the adapter is set fetches that flat's details.
        Action();
        LoadData();
        LoadFlat();

        Update_S.setOnClickListener(this);
        Update_U.setOnClickListener(this);
        Reset1.setOnClickListener(this);
        Reset2.setOnClickListener(this);
    }

    /**
     * Reads every input field at once, so both validators refresh all four values. While the
     * spinner has no flat, flat_no is empty.
     */
    public void GetText() {
        bal_amt = Balance_E.getText().toString().trim();
        pend_amt = Pendin_E.getText().toString().trim();

        pending_user_amt = Pending_User_E.getText().toString().trim();
        flat_no = flat_list.getSelectedItem() == null ? "" : flat_list.getSelectedItem().toString().trim();

    }

    public boolean validate1() {
        GetText();

        // Only presence is checked, not number format; "abc" passes and is sent to the server as
        // typed.
        return bal_amt.length() >= 1 && pend_amt.length() >= 1;
    }

    public boolean validate2() {

        GetText();

        return pending_user_amt.length() >= 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.se_update:
                if (validate1())
                    UpdateSociety_amount();
                else
                    Toast.makeText(getApplicationContext(), "Enter valid Data", Toast.LENGTH_SHORT).show();
                break;
            case R.id.se_reset:
                // Reset discards unsaved edits by reloading both society amounts from the server.
                LoadData();
                break;
            case R.id.se_update_u:
                if (validate2())
                    UpdateUserAmount();
                else
                    Toast.makeText(getApplicationContext(), "Enter valid Data", Toast.LENGTH_SHORT).show();
                break;
            case R.id.se_reset_u:
                // Reloading the flat list replaces the spinner's adapter, and the resulting
                // selection refetches the chosen flat's amount through the listener.
                LoadFlat();
                break;
        }
    }

    public void UpdateSociety_amount() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The raw reply is always toasted first; a "Saved" reply is then followed by
                    // "Record Updated".
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();

                    // Only the exact reply "Saved" counts as success, and it reloads both society
                    // amounts so the fields show the stored values.
                    if (response.equals("Saved")) {
                        Toast.makeText(getApplicationContext(), "Record Updated", Toast.LENGTH_SHORT).show();
                        LoadData();
                    } else {
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("Error ", e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };

        // validate1 has just refreshed bal_amt and pend_amt, so the request carries the current
        // field text.
        Secrate_SocietyAmount Secrate = new Secrate_SocietyAmount(SOID, bal_amt, pend_amt, responseListener);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(Secrate);
    }

    public void UpdateUserAmount() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.equals("Saved")) {
                        Toast.makeText(getApplicationContext(), "Record Updated", Toast.LENGTH_SHORT).show();
                        // After a flat update both the flat list and the society amounts are
                        // reloaded.
                        LoadFlat();
                        LoadData();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went Wrong" + response, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Something went Wrong try again", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // flat_no was refreshed by GetText inside validate2; it is empty when the spinner holds no
        // flat.
        Secrate_UserAmount Secrate_u = new Secrate_UserAmount(SOID, flat_no, pending_user_amt, responseListener);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(Secrate_u);
    }


    public void UserDetail() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Replies of five characters or fewer mean not found; longer ones must be a
                    // JSON object with a UserDetails object holding name and bal_amt, or the catch
                    // shows the generic error.
                    if (response.length() > 5) {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        jsonObject = jsonObject.getJSONObject("UserDetails");
                        String u_name = jsonObject.getString("name");
                        String paid = jsonObject.getString("bal_amt");

                        Name.setText(u_name);
                        Pending_User_E.setText(paid);

                    } else {
                        Toast.makeText(context, "Not Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Something went Wrong try again", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Relies on flat_no being current; the spinner listener calls GetText right before this.
        GetUserPaymentDetails Secrate_u = new GetUserPaymentDetails(SOID, flat_no, responseListener);
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(Secrate_u);
    }

    public void Action() {

        flat_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetText();
                UserDetail();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs from static callbacks too, so it depends on onCreate having set context, shPref and the
     * amount fields.
     */
    public static void LoadData() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.equals("fail"))
                        Toast.makeText(context, "Something went Wrong try again", Toast.LENGTH_SHORT).show();
                    else {

                        // Response format: "<pending>@<balance>"
                        String[] values = response.split("@");

                        // A reply with no "@" makes values[1] throw, and the catch shows "Error ".
                        String pending = values[0];
                        String balance = values[1];

                        // For a reply "1200@5000", pending is "1200" and balance "5000"; the first
                        // part fills the pending field and the second the balance field.
                        Balance_E.setText(balance);
                        Pendin_E.setText(pending);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error ", Toast.LENGTH_SHORT).show();

                }
            }
        };

        // Read from preferences again, not from SOID, because this static method has no instance.
        String SN_ID = shPref.getString("SO_ID", null);

        Secrate_updateData SECRATE = new Secrate_updateData(SN_ID, responseListener);
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(SECRATE);
    }


    public static void LoadFlat() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.length() > 5) {
                        // The reply must be a JSON object whose All_Details array holds objects
                        // with a flat key; one missing key sends the whole load to the catch and
                        // leaves the spinner unchanged.
                        JSONArray name_jn = new JSONObject(response.toString()).getJSONArray("All_Details");

                        JSONObject[] name_ets = new JSONObject[name_jn.length()];
                        for (int i = 0; i < name_ets.length; i++) {
                            name_ets[i] = name_jn.getJSONObject(i);
                        }

                        List<String> flat_name = new ArrayList<>();

                        // Flats keep the server's array order, which sets the spinner order and so
                        // which flat is selected first.
                        for (int i = 0; i < name_ets.length; i++) {
                            flat_name.add(name_ets[i].getString("flat"));

                        }

                        // Setting a new adapter replaces the spinner's items, so an earlier
                        // selection is not kept across reloads.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, flat_name);

                        flat_list.setAdapter(arrayAdapter);
                    } else {
                        Toast.makeText(context, "Not Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Error ", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Same source as LoadData: the static preferences, not the instance's SOID field.
        String SN_ID = shPref.getString("SO_ID", null);

        FlatDetails SECRATE = new FlatDetails(SN_ID, responseListener);
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(SECRATE);
    }
}
