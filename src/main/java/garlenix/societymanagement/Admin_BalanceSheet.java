/*
 * Fragment that inflates the same admin_balance layout as Admin_Balance and returns it as is. None
 * of its fields are ever assigned, and no view is looked up or given a listener.
 */
package garlenix.societymanagement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class Admin_BalanceSheet extends Fragment {
    private Button accept,manage;
    private Spinner flat_list;
    private TextView name;
    private EditText pending_amt,pay_amount;
    SharedPreferences shPref;
    String amountToPay="",ID="",pendingAmount="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the returned view to container.
        final View v=inflater.inflate(R.layout.admin_balance,container,false);
        return v;
    }

}
