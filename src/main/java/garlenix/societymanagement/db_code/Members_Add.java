/*
 * Posts a new member's record to the add-members endpoint as ten form fields, including an img
 * string and user_type, and returns the server reply through the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Members_Add extends StringRequest {
    private static final String Add_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Add_Members.php");
    private Map<String, String> params = new HashMap<>();

    /**
     * AID and ID are separate keys sent side by side. Both are Strings, so a call that swaps them
     * still compiles; callers must match this parameter order.
     */
    public Members_Add(String flat_no, String name, String contact, String email_id, String adhar,String AID, String ID, String pass,
                       String img, String user_type, Response.Listener<String> listener) {
        super(Method.POST, Add_REQUEST_URL, listener, null);
        params.put("flat_no", flat_no);
        params.put("name", name);
        params.put("contact", contact);
        params.put("email_id",email_id);
        params.put("adhar",adhar);
        params.put("AID", AID);
        params.put("ID", ID);
        params.put("pass", pass);
        // img is an ordinary form value, so Volley URL-encodes whatever string the caller prepared
        // into the body along with the other fields.
        params.put("img", img);
        params.put("user_type",user_type);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

}
