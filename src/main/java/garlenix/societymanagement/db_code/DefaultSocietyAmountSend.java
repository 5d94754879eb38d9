/*
 * Volley POST request that sends a society's default amount and cycle as amt and cycle, with its
 * id as soid, to the update-default-details endpoint.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DefaultSocietyAmountSend extends StringRequest {

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/UpdateDefaultDetails.php");
    private Map<String, String > params = new HashMap<>();

    public DefaultSocietyAmountSend(String soId, String amt, String cycle, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", soId);
        params.put("amt", amt);
        // All three values are sent as the strings given, with no checks here.
        params.put("cycle", cycle);
    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
