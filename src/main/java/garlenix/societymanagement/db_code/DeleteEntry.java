/*
 * Volley POST request that asks the delete-entry endpoint to remove an entry. It sends the society
 * id, entry id and task as SOID, ID and Task.
 */
package garlenix.societymanagement.db_code;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DeleteEntry extends StringRequest{
    private static final String REQUEST_URL =ServerUrl.of("https://backend.example/App/API/Society_Manage/DeleteEntry.php");
    private Map<String, String > params = new HashMap<>();

    public DeleteEntry(String soId, String id, String task, Response.Listener listener) {
        super(Method.POST, REQUEST_URL, listener, null);
        params.put("SOID", soId);
        params.put("ID", id);
        // Task keeps its mixed case as a form key, unlike the uppercase SOID and ID.
        params.put("Task", task);

    }

    @Override
    public Map<String, String > getParams() {
        return params;
    }
}
