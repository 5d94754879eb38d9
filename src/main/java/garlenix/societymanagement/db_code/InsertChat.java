/*
 * Volley POST request that adds a chat message, sending its text, a name and the society id as
 * SMS, NAME and SOID.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class InsertChat extends StringRequest{

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/InsertChat.php");
    private Map<String, String > params = new HashMap<>();

    public InsertChat(String SMS, String NAME, String SOID, Response.Listener listener) {
        // The argument order is SMS, NAME, SOID, so swapping two strings at a call site still
        // compiles but fills the wrong fields.
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SMS",SMS);
        params.put("NAME",NAME);
        params.put("SOID",SOID);

    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
