/*
 * Uploads a member photo by posting suid and an img_encode string to the upload-photo endpoint,
 * then delivers the server's reply string to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadPhoto extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Upload_Photo.php");
    private Map<String, String> params = new HashMap<>();

    public UploadPhoto(String suid, String img_encode, Response.Listener<String> listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("suid", suid);
        // img_encode goes into the map exactly as given, so any encoding of the image has to
        // happen before this constructor is called.
        params.put("img_encode", img_encode);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
