/*
 * Posts only the society's SOID to the SecrateLoadData endpoint and passes the returned string to
 * the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Secrate_updateData extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/SecrateLoadData.php");
    private Map<String, String> params = new HashMap<>();

    public Secrate_updateData(String SOID, Response.Listener<String> listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SOID",SOID);
    }

    /**
     * Volley calls this for the body, so the map holds SOID and nothing else.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
