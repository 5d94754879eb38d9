/*
 * Volley POST request that sends a society id as form field SOID to the member payments endpoint.
 * The reply text is handed to the given listener.
 */
package garlenix.societymanagement.Classes;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import garlenix.societymanagement.db_code.ServerUrl;

import java.util.HashMap;
import java.util.Map;

public class Members_List_Payment extends StringRequest{
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/Member_List_Payments.php");
    private Map<String,String> params=new HashMap<>();
    public Members_List_Payment(String SoId, Response.Listener Listener){
        // No error listener is passed, so only successful replies reach Listener.
        super(Method.POST, Request_URl,Listener, null);
        params.put("SOID",SoId);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
