/*
 * Requests the member list for one society by posting its SOID to the member-list endpoint, then
 * delivers the reply string to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Members_List extends StringRequest {
    private static final String Request_URl = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Member_List.php");
    private Map<String, String> params = new HashMap<>();

    public Members_List(String SOID, Response.Listener listener) {
        super(Method.POST, Request_URl, listener, null);
        // The key is uppercase "SOID", unlike the lowercase "soid" that SocietyDetails sends.
        params.put("SOID",SOID);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
