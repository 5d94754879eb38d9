/*
 * Posts a member's edited profile to the member-update endpoint as eight form fields: ID, name,
 * flat number, contact, email, adhar, user ID and password. The reply string goes to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Member_Update extends StringRequest {
    private static final String Update_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Member_Update.php");
    private Map<String, String> params = new HashMap<>();

    /**
     * Each argument becomes exactly one form field, so callers must follow this parameter order.
     * The key order in the body comes from the HashMap and is not fixed.
     */
    public Member_Update(String id, String name, String flat_no, String contact, String email_id, String adhar, String user_ID, String pass, Response.Listener<String> listener) {
        super(Method.POST, Update_REQUEST_URL, listener, null);
        params.put("ID", id);
        params.put("name", name);
        params.put("flat_no", flat_no);
        params.put("contact", contact);
        params.put("email_id", email_id);
        params.put("adhar", adhar);
        params.put("user_ID", user_ID);
        params.put("pass", pass);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
