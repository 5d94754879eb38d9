/*
 * A login tab that restores the last entered user id, and on the login button saves that id, shows
 * a progress dialog and a spinner, and sends the trimmed id and password in a login_check request
 * on a Volley queue. The response handler hides both progress indicators. A reply longer than ten
 * characters is parsed as JSON, and its "admin_details" object supplies the society id, admin name
 * and society name passed to AdminHome. The exact reply "Invalid" shows a message in the status
 * view. Reset clears both fields and forget opens ForgetPassword.
 */
package garlenix.societymanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import garlenix.societymanagement.db_code.login_check;

public class SecondTab extends Fragment {



    private Button login;
    private Button reset;
    private Button forget;
    /**
     * Static, so these hold the views of the fragment view created most recently; onCreateView
     * assigns them each time it runs.
     */
    public static EditText uname;
    public static EditText password;
    public static TextView status;
    public static TextView err_un, err_pass;
    public static ProgressBar loading;
    private ProgressDialog pdialog;


    /**
     * Assigned in onCreateView. Before that, loadPref and SavePref would hit a null here, and
     * their empty catch blocks swallow it.
     */
    SharedPreferences shPref;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.activity_second_tab, container, false);
               // If any lookup or setup step throws, the trace is printed and the view is still
               // returned, possibly with some listeners not attached.
               try {
                uname = (EditText) v.findViewById(R.id.userid);
                password = (EditText) v.findViewById(R.id.pwd);
                login = (Button) v.findViewById(R.id.login);
                reset = (Button) v.findViewById(R.id.reset);
                forget = (Button) v.findViewById(R.id.forget);
                status = (TextView) v.findViewById(R.id.login_status);
                loading = (ProgressBar) v.findViewById(R.id.login_pr);
                // A new dialog is made for each created view. The login click shows it and
                // check_login's response handler dismisses it.
                pdialog = new ProgressDialog(getActivity());

                uname.requestFocus();
                loading.setVisibility(View.INVISIBLE);

                // The "admin_login" preferences hold the last entered user id, but no password, so
                // loadPref can fill the id again when the tab is recreated.
                shPref=getActivity().getSharedPreferences("admin_login", Context.MODE_PRIVATE);
                loadPref();

                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is saved before the request is sent, so it is kept
                        // whatever the server answers.
                        SecondTab.this.SavePref();
                        pdialog.setMessage("Loading.....");
                        pdialog.show();
                        loading.setVisibility(View.VISIBLE);

                        check_login();
                    }
                });

                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uname.setText("");
                        password.setText("");
                        loading.setVisibility(View.INVISIBLE);

                    }
                });

                forget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent forget = new Intent(getContext(), ForgetPassword.class);
                        startActivity(forget);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        return v;
    }
    public void loadPref()
    {
        try{
        // getString returns null for a missing key, and setText(null) on a TextView shows an empty
        // field, so a first run shows blank inputs.
        String userid=shPref.getString("admin_userid",null);
        // SavePref removes "admin_pass" on every save, so after any login click this reads null
        // and the password field is restored empty.
        String pass=shPref.getString("admin_pass",null);

        uname.setText(userid);
        password.setText(pass);
        }catch (Exception e)
        {

        }
    }
    public void SavePref()
    {
        try{
            SharedPreferences.Editor editor=shPref.edit();
            // The id is stored as typed, untrimmed, while check_login trims it before sending.
            editor.putString("admin_userid",uname.getText().toString());
            editor.remove("admin_pass");
            editor.apply();
            editor.commit();
        }catch (Exception e)
        {

        }

    }

    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";

    public void check_login() {

        // Both values are trimmed, so " admin " is sent as "admin". An empty field is sent as an
        // empty string.
        final String email = uname.getText().toString().trim();
        final String pass = password.getText().toString().trim();

        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pdialog.dismiss();
                    loading.setVisibility(View.INVISIBLE);
                    Log.i("Error",response);

                    // The length test separates the two cases: "Invalid" has 7 characters and
                    // falls to the second branch. Any other reply of ten characters or fewer, such
                    // as "", changes nothing visible beyond hiding the progress indicators.
                    if (response.length()>10) {
                        JSONObject jsonResponse = new JSONObject(response);
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which lands in the catch below instead of starting AdminHome.
                        JSONObject jresponse=jsonResponse.getJSONObject("admin_details");
                        Intent intent = new Intent(getContext(), AdminHome.class);
                        intent.putExtra("SO_ID",jresponse.getString("soc_id"));
                        intent.putExtra("ADMIN_NAME",jresponse.getString("name"));
                        intent.putExtra("SOC_NAME",jresponse.getString("so_name"));
                        startActivity(intent);

                    }
                    else if(response.equals("Invalid")){
                        status.setVisibility(View.VISIBLE);
                        status.setText("Invalid Login");
                    }
                }
                catch (Exception e) {
                    // On a parse failure the dialog and spinner are hidden again, and the
                    // exception message is shown in a long toast.
                    Log.i("Error","Not working");
                    e.printStackTrace();
                    pdialog.dismiss();
                    loading.setVisibility(View.INVISIBLE);

                    Toast.makeText(getContext(),"Error "+e.getMessage(),Toast.LENGTH_LONG).show();

                }
            }
        };

        // Request sent to the server
        login_check loginRequest = new login_check(email, pass, responseListener);
        // A new request queue is created on every login click.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(loginRequest);
    }
}
