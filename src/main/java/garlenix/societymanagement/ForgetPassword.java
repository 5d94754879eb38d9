package garlenix.societymanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how to get a forgotten password back; the text is in the layout.
 */
public class ForgetPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no logic here. Changing the instructions means editing the forget_password
        // layout.
        setContentView(R.layout.forget_password);
    }
}
