/*
 * Posts SOID, a flat value and a pending amount to the SecrateUserAmount endpoint, so the pair
 * SOID and flat names one flat within one society. The reply goes to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Secrate_UserAmount extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/SecrateUserAmount.php");
    private Map<String, String> params = new HashMap<>();

    public Secrate_UserAmount(String SOID, String flat,String pendingAmount, Response.Listener<String> listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SOID",SOID);
        params.put("flat",flat);
        // Uses the same "pending" key as Secrate_SocietyAmount, but goes to a different endpoint.
        params.put("pending",pendingAmount);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
