/*
 * Posts a uid and pwd pair to the user-login endpoint and hands the reply string to the listener.
 * login_check sends the same two keys to a different endpoint.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UserLogin extends StringRequest {
    private static final String LOGIN_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/User_Login.php");
    private Map<String, String> params = new HashMap<>();

    public UserLogin(String uid, String pwd, Response.Listener<String> listener) {
        super(Method.POST, LOGIN_REQUEST_URL, listener, null);
        params.put("uid", uid);
        // The password stays in params for as long as this request object exists.
        params.put("pwd", pwd);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
