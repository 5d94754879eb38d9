/*
 * Volley POST request that uploads an image already encoded as a string, sending it as img_encode
 * alongside soid.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ActivityPhotoUpload extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://backend.example/App/API/Society_Manage/ActivityPhotoUpload.php");
    private Map<String,String> params=new HashMap<>();
    public ActivityPhotoUpload(String SoId, String Image, Response.Listener<String> Listener){
        super(Method.POST, REQUEST_URL,Listener, null);
        params.put("soid",SoId);
        // Image is sent exactly as given, so encoding it is up to the caller.
        params.put("img_encode",Image);

    }
    @Override
    public Map<String,String> getParams(){
        return params;
    }
}
