/*
 * Fetches one society's details by posting its identifier to the society-details endpoint and
 * passes the reply string to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SocietyDetails extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/SocietyDetails.php");
    private Map<String, String> params = new HashMap<>();

    public SocietyDetails(String id, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        // The id argument is sent under the key soid, the same lowercase key that
        // SocietyDetailsUpdate uses for detail[0].
        params.put("soid", id);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
