/*
 * Volley POST request that posts a meeting message, sending the society id as SOID and the text as
 * SMS.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AddMeetings extends StringRequest {
    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/AddMeeting.php");
    private Map<String, String > params = new HashMap<>();

    public AddMeetings(String soId, String msg, Response.Listener listener) {
        // No error listener is given, so only a successful reply reaches listener.
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SOID", soId);
        params.put("SMS", msg);


    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
