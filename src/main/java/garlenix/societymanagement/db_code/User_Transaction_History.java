/*
 * Requests one user's transaction history within a society by posting SOID and the user's id to
 * the transaction-history endpoint, with the reply string going to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class User_Transaction_History extends StringRequest {
    private static final String Request_URl = ServerUrl.of("https://society-api.example/App/API/Society_Manage/UserTransactionHistory.php");
    private Map<String, String> params = new HashMap<>();

    public User_Transaction_History(String SOID,String SUID, Response.Listener listener) {
        super(Method.POST, Request_URl, listener, null);
        params.put("SOID",SOID);
        // The SUID argument is sent under the lowercase key "suid", while SOID keeps its uppercase
        // key.
        params.put("suid", SUID);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
