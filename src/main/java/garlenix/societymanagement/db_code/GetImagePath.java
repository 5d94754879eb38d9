/*
 * Volley POST request that sends SOID and ID to the image-path endpoint and returns the reply text
 * to Listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class GetImagePath extends StringRequest {
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/GetImagePath.php");
    private Map<String,String> params=new HashMap<>();
    public GetImagePath(String SoId, String Id, Response.Listener Listener){
        super(Method.POST,Request_URl,Listener, null);
        params.put("SOID",SoId);
        params.put("ID",Id);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
