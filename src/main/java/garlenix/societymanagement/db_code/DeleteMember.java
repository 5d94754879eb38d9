/*
 * Volley POST request that sends one member id as suid to the delete-member endpoint and passes
 * the reply string to listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DeleteMember extends StringRequest{
    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/DeleteMember.php");
    private Map<String, String > params = new HashMap<>();

    public DeleteMember(String suid, Response.Listener listener) {
        // Without an error listener, a failed request produces no callback here.
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("suid", suid);
    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
