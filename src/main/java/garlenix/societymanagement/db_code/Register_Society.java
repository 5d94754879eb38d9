/*
 * Registers a new society and its admin account by posting twelve form fields to the register
 * endpoint: society details, bank details, flat total and admin credentials. The reply string goes
 * to the listener.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Register_Society extends StringRequest {
    private static final String Register_REQUEST_URL = ServerUrl.of("https://society-api.example/App/API/Society_Manage/Register.php");
    private Map<String, String> params = new HashMap<>();

    public Register_Society(String name, String reg_no, String email, String tot, String address, String contact, String bank_name, String acc,
                            String ifsc, String admin_name, String ID, String pass, Response.Listener<String> listener) {
        super(Method.POST, Register_REQUEST_URL, listener, null);
        params.put("name", name);
        params.put("reg_no", reg_no);
        params.put("address",address);
        // The email argument is sent under the key email_id, and bank_name is sent under bank_nme
        // a few lines down, so some server-side names differ from the parameter names.
        params.put("email_id",email);
        params.put("contact",contact);
        params.put("bank_nme", bank_name);
        params.put("acc", acc);
        params.put("ifsc",ifsc);
        // tot is the fourth constructor argument but is put late. Its position here makes no
        // difference, because the HashMap keeps no order.
        params.put("tot",tot);
        params.put("admin_name", admin_name);
        params.put("ID", ID);
        params.put("pass", pass);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

}
