/*
 * Volley POST request that asks for chat data for one society, sending only its id as soid and
 * passing the reply text to listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DatabaseChat extends StringRequest{

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/DatabaseChat.php");
    private Map<String, String > params = new HashMap<>();

    public DatabaseChat(String soId, Response.Listener listener) {
        // listener gets the raw reply string, and parsing it is left to the caller.
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", soId);
    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
