/*
 * Builds a Volley POST request that sends a society id and user id as form fields, passing the
 * server's string reply to the caller's listener.
 */
package garlenix.societymanagement.db_code.Users;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import garlenix.societymanagement.db_code.ServerUrl;

import java.util.HashMap;
import java.util.Map;

public class UserPendingAMount extends StringRequest {
    private static final String Request_URl=ServerUrl.of("https://society-app.example/App/API/Society_Manage/User/UserPending.php");
    private Map<String,String>params;
    public UserPendingAMount(String societyid, String userid, Response.Listener<String>listener){
        // A null error listener is passed here.
        super(Method.POST, Request_URl, listener, null);
        params = new HashMap<>();
        params.put("SOID",societyid);
        params.put("suid",userid);
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads this map when it form-encodes the POST body, so the two fields from the
        // constructor become the request body.
        return params;
    }
}
