/*
 * Records a society activity by posting the fields ID, task, sms, amount and imgData to the
 * add-activity endpoint, with the server's reply string delivered to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SocietyActivity extends StringRequest {
    private static final String Update_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/AddSocietyActivity.php");
    private Map<String, String> params = new HashMap<>();

    public SocietyActivity(String id, String task, String sms, String amount, String imgData, Response.Listener<String> listener) {
        super(Method.POST, Update_REQUEST_URL, listener, null);
        params.put("ID", id);
        params.put("task", task);
        params.put("sms", sms);
        params.put("amount", amount);
        // imgData is sent inline with the text fields in the same form body, so a large string
        // makes the whole request larger.
        params.put("imgData",imgData);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
