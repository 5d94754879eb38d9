/*
 * Volley POST request that sends SOID, FLAT and amt form fields to the add-to-pending endpoint.
 * The reply string goes to Listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AddAmountToAccount extends StringRequest {
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/AddAmountToPending.php");
    private Map<String,String> params=new HashMap<>();
    public AddAmountToAccount(String SoId, String Flat, String amt, Response.Listener Listener){
        super(Method.POST,Request_URl,Listener, null);
        params.put("SOID",SoId);
        params.put("FLAT",Flat);
        // Keys are case-sensitive form names, and FLAT here is uppercase, unlike the flat key in
        // AcceptPayments.
        params.put("amt",amt);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
