/*
 * Member login tab: it reads the user id and password, sends them in a UserLogin Volley request,
 * and on a long enough reply parses the member's ids and society name from JSON and opens UserHome
 * with them as extras. The login button shows a progress dialog and a spinner, and the reply
 * listener hides both again on every reply it receives, including parse failures. Reset clears the
 * fields and hides the spinner. Forget opens ForgetPassword.
 */
package garlenix.societymanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import garlenix.societymanagement.db_code.UserLogin;

/**
 * Member login tab. It uses the same form as the admin tab (SecondTab) and opens UserHome.
 */
public class FirstTap extends Fragment {

    private Button login;
    private Button reset;
    private Button forget;
    private EditText uname;
    private EditText password;
    private TextView status;
    private ProgressBar loading;
    private ProgressDialog pdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ids below must exist in this layout; the catch only logs, so a missing view leaves
        // later fields null while the view is still returned.
        View v = inflater.inflate(R.layout.activity_second_tab, container, false);
        try {
            uname = (EditText) v.findViewById(R.id.userid);
            password = (EditText) v.findViewById(R.id.pwd);
            login = (Button) v.findViewById(R.id.login);
            reset = (Button) v.findViewById(R.id.reset);
            forget = (Button) v.findViewById(R.id.forget);
            status = (TextView) v.findViewById(R.id.login_status);
            loading = (ProgressBar) v.findViewById(R.id.login_pr);
            // Created once per view and reused on every login tap.
            pdialog = new ProgressDialog(getActivity());

            // Hidden until a login starts; the reply listener hides it again.
            loading.setVisibility(View.INVISIBLE);

            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    public void check_login() {

        // Both values are trimmed, so spaces typed before or after them are not sent.
        final String user = uname.getText().toString().trim();
        final String pass = password.getText().toString().trim();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before the reply is examined, so a short reply that is neither a
                    // result nor "Invalid" still clears the loading state but shows nothing.
                    pdialog.dismiss();
                    loading.setVisibility(View.INVISIBLE);

                    // As in SecondTab, a reply longer than 10 characters is the login result.
                    if (response.length() > 10) {
                        // The result must hold a "user_details" object with suid, soc_id and
                        // so_name; a missing key throws into the catch below, which toasts the
                        // message instead of opening UserHome.
                        JSONObject jresponse = new JSONObject(response).getJSONObject("user_details");
                        Intent intent = new Intent(getContext(), UserHome.class);
                        // UserHome reads these three extras by exactly these keys and saves UID
                        // and SOC_ID into its session preferences.
                        intent.putExtra("UID", jresponse.getString("suid"));
                        intent.putExtra("SOC_ID", jresponse.getString("soc_id"));
                        intent.putExtra("SOC_NAME", jresponse.getString("so_name"));
                        startActivity(intent);
                    } else if (response.equals("Invalid")) {
                        status.setVisibility(View.VISIBLE);
                        status.setText("Invalid Login");
                    }
                } catch (Exception e) {
                    pdialog.dismiss();
                    loading.setVisibility(View.INVISIBLE);
                    Toast.makeText(getContext(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        UserLogin loginRequest = new UserLogin(user, pass, responseListener);
        // Each login attempt builds its own queue from the fragment's context.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(loginRequest);
    }
}
