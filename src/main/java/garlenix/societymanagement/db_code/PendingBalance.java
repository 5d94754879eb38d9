/*
 * Asks the pending-balance endpoint about one society, identified by SOID, using a POST with that
 * single field, and hands the reply string to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PendingBalance extends StringRequest {
    private static final String Request_URl = ServerUrl.of("https://society-api.example/App/API/Society_Manage/PendingBalance.php");
    private Map<String, String> params = new HashMap<>();

    public PendingBalance(String SOID, Response.Listener listener) {
        super(Method.POST, Request_URl, listener, null);
        params.put("SOID",SOID);
    }

    /**
     * Volley calls this while building the body. The same map comes back on each call, holding the
     * SOID stored in the constructor.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }

}
