/*
 * Volley POST request that sends a society id as SOID to the get-all-entries endpoint and delivers
 * the raw reply string to Listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class GetAllEntryAdmin extends StringRequest{
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/GetAllEntryAdmin.php");
    private Map<String,String> params=new HashMap<>();
    public GetAllEntryAdmin(String SoId, Response.Listener Listener){
        // A null error listener means only successful responses reach the caller.
        super(Method.POST, Request_URl,Listener, null);
        params.put("SOID",SoId);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
