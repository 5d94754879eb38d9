/*
 * Volley POST request that carries soid and amt form fields to the add-society-to-account
 * endpoint. The reply text is delivered to listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AddSocietyToAccount extends StringRequest {

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/AddSocietyToAccount.php");
    private Map<String, String > params = new HashMap<>();

    public AddSocietyToAccount(String soId, String amt, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", soId);
        params.put("amt", amt);
    }

    /**
     * Returns the map built in the constructor, which Volley encodes as the POST body.
     */
    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
