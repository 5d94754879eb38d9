/*
 * Volley POST request that sends an app name as app_name to the update-check endpoint and hands
 * the reply string to Listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdate extends StringRequest {
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/CheckUpdate.php");
    private Map<String,String> params=new HashMap<>();
    public CheckUpdate(String app_name, Response.Listener Listener){
        super(Method.POST,Request_URl,Listener, null);
        params.put("app_name",app_name);
    }
    /**
     * Volley reads this map to form-encode the body before sending.
     */
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
