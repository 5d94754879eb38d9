/*
 * Sends the same first six fields as Member_Update, but posts to the admin variant endpoint and
 * sends adminID and user_type in place of user_ID and pass. The reply string goes to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Member_UpdateAdmin extends StringRequest {
    private static final String Update_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Member_UpdateAdmin.php");
    private Map<String, String> params = new HashMap<>();

    public Member_UpdateAdmin(String id, String name, String flat_no, String contact, String email_id, String adhar, String adminID, String user_type, Response.Listener<String> listener) {
        super(Method.POST, Update_REQUEST_URL, listener, null);
        params.put("ID", id);
        params.put("name", name);
        params.put("flat_no", flat_no);
        params.put("contact", contact);
        params.put("email_id", email_id);
        params.put("adhar", adhar);
        params.put("adminID", adminID);
        // user_type is passed on as given with no check on its value, so any string the caller
        // supplies reaches the server.
        params.put("user_type", user_type);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
