/*
 * Posts uid and pwd to the Login endpoint and returns the reply string through the listener. Its
 * form keys are the same as UserLogin's, so only the endpoint tells the two apart.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class login_check extends StringRequest {
    private static final String LOGIN_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Login.php");
    private Map<String, String> params = new HashMap<>();

    public login_check(String uid, String pwd, Response.Listener<String> listener) {
        super(Method.POST, LOGIN_REQUEST_URL, listener, null);
        params.put("uid", uid);
        params.put("pwd", pwd);
    }

    /**
     * Volley reads this map when it encodes the POST body, and the same instance is returned on
     * every call.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
