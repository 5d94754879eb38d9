/*
 * Displays the society_sub_form layout and does nothing else.
 */
package garlenix.societymanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Society_Sub_form extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_sub_form);
    }
}
