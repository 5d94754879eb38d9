/*
 * Shows one image full screen, from the URL passed in the "path" extra, behind a blocking progress
 * dialog until Picasso finishes. onCreate reads the extra, shows the dialog, hides the system bars
 * on API 19 and later, then calls SetImg. SetImg's callback dismisses the dialog whether the load
 * succeeds or fails.
 */
package garlenix.societymanagement;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Full_ImageView extends AppCompatActivity {
    private ImageView img;
    /**
     * Image URL from the "path" extra, set in onCreate before SetImg reads it.
     */
    String Path="";
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);
        try {
            img = findViewById(R.id.full_img);
            Path = (String) getIntent().getExtras().get("path");
            //Initialize
            dialog=new ProgressDialog(this);
            //SEt the TEXt
            dialog.setMessage("Loading.....");
            //Show the dialog
            dialog.show();
            // Not cancelable, so the dialog stays until SetImg's callback dismisses it.
            dialog.setCancelable(false);
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat, API 19, so older versions
            // skip all the full-screen flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //////// This code for which Mode User Want to Show Whole Screen
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
            SetImg();
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"Error  one "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    public void SetImg()
    {
        // Both callback paths dismiss the dialog. An exception thrown while starting the load is
        // only shown as a toast.
        try
        {Picasso.get().load(Path).into(img, new Callback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),"Error "+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"Error "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
