/*
 * Volley POST request for one member's payment details. It sends the society id as soid and the
 * member id as suid, and delivers the reply string to listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class GetUserPaymentDetails extends StringRequest {

    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/GetUserPaymentDetails.php");
    private Map<String, String > params = new HashMap<>();

    public GetUserPaymentDetails(String soId, String suid,  Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", soId);
        params.put("suid", suid);
    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
