/*
 * Volley POST request to the delete-history endpoint that carries SOID plus two identifiers for
 * the record.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DeleteHistory extends StringRequest{
    private static final String Request_URl=ServerUrl.of("https://backend.example/App/API/Society_Manage/DeleteHistory.php");
    private Map<String,String> params=new HashMap<>();
    public DeleteHistory(String SoId, String Pid, String PDate, Response.Listener Listener){
        super(Method.POST,Request_URl,Listener, null);
        params.put("SOID",SoId);
        // Pid is sent under the key SUID and PDate under PID, so the argument names differ from
        // the form keys.
        params.put("SUID",Pid);
        params.put("PID",PDate);
    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
