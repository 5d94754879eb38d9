/*
 * Posts a society's SOID together with two amount strings to the SecrateSocietyAmount endpoint and
 * returns the reply through the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Secrate_SocietyAmount extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/SecrateSocietyAmount.php");
    private Map<String, String> params = new HashMap<>();

    public Secrate_SocietyAmount(String SOID,String societyAmount,String pendingAmount, Response.Listener<String> listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SOID",SOID);
        // societyAmount goes out as "balance" and pendingAmount as "pending". Both stay strings,
        // so any number formatting is up to the caller.
        params.put("balance",societyAmount);
        params.put("pending",pendingAmount);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
