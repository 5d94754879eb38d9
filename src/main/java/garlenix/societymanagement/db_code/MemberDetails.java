/*
 * Sends a POST with the single field suid to the user-details endpoint and passes the reply string
 * to the supplied listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class MemberDetails extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/UserDetails.php");
    private Map<String, String> params = new HashMap<>();

    public MemberDetails(String suid, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        // The caller's suid goes out under the lowercase key "suid", and it is the only field in
        // the body.
        params.put("suid", suid);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
