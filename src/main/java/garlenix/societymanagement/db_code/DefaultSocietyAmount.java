/*
 * Volley POST request that sends soid to the default-amount endpoint and returns the reply string
 * to listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DefaultSocietyAmount extends StringRequest {

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/DefaultSocietyAmount.php");
    private Map<String, String > params = new HashMap<>();

    public DefaultSocietyAmount(String soId, Response.Listener listener) {
        // Only soid is sent here, while DefaultSocietyAmountSend is the request that carries amt
        // and cycle.
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", soId);
    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
