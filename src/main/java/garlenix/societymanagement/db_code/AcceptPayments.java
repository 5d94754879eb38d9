/*
 * Volley POST request that submits a society id, flat and amount as form fields SOID, flat and
 * amt. The reply text goes to Listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AcceptPayments extends StringRequest{

    private static final String Request_URl = ServerUrl.of("https://backend.example/App/API/Society_Manage/AcceptPayments.php");
    private Map<String,String> params=new HashMap<>();
    public AcceptPayments(String SoId, String Flat, String Amt, Response.Listener Listener){
        super(Method.POST,Request_URl,Listener, null);
        params.put("SOID",SoId);
        params.put("flat",Flat);
        params.put("amt",Amt);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
