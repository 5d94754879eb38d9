/*
 * Builds a Volley POST request that sends one form field, pname, to the developer-name endpoint
 * and hands the server's raw reply string to the listener given to the constructor.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoadDeveloperName extends StringRequest {
    private static final String Request_URl = ServerUrl.of("https://society-api.example/App/API/LetsTalk/developerName.php");
    /**
     * Volley reads this per-instance map when it encodes the POST body.
     */
    private Map<String, String> params = new HashMap<>();

    public LoadDeveloperName(Response.Listener listener,String pname) {
        super(Method.POST, Request_URl, listener, null);
        params.put("pname",pname);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
