/*
 * Sends an edited society profile, taken from a positional String array, to the
 * society-details-update endpoint as thirteen form fields, and passes the reply string to the
 * listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SocietyDetailsUpdate extends StringRequest {
    private static final String REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/SocietyDetailsUpdate.php");
    private Map<String, String> params = new HashMap<>();

    /**
     * detail must hold at least 13 entries, in this order: soid, name, reg_no, address, email,
     * contact, bank name, account, IFSC, flat, admin name, admin ID and admin password. A shorter
     * array throws ArrayIndexOutOfBoundsException here, and extra entries are ignored.
     */
    public SocietyDetailsUpdate(String[] detail, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("soid", detail[0]);
        params.put("so_name", detail[1]);
        params.put("reg_no", detail[2]);
        params.put("address", detail[3]);
        params.put("email", detail[4]);
        params.put("contact", detail[5]);
        params.put("bank_name", detail[6]);
        params.put("bank_Acc", detail[7]);
        params.put("bank_ifsc", detail[8]);
        params.put("flat", detail[9]);
        params.put("admin_name", detail[10]);
        params.put("admin_ID", detail[11]);
        params.put("admin_pass", detail[12]);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
