/*
 * Shows an about screen with the developer name fetched from the server, a rate-us button and ads.
 * onCreate binds the views, starts the name request and then loads a banner and an interstitial
 * ad. The back key shows the interstitial on the first press and closes the screen on the next.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import garlenix.societymanagement.db_code.LoadDeveloperName;

public class about  extends AppCompatActivity
{
    public AdView adView;
    Button rateus,submit;
    Context context;
    TextView dev_name;
    EditText Feedback;
    String DeveloperName="";
    /**
     * Stays 0 until the first back press, then becomes 1.
     */
    int back=0;

     private InterstitialAd InterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        try
        {
            adView = (AdView) findViewById(R.id.adview);

            rateus=(Button)findViewById(R.id.RateUS);

            dev_name=(TextView)findViewById(R.id.name);

            context=getApplicationContext();

            GetDeveloperName();

            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens this app's page in a store app through the market scheme; if no app
                    // can handle it, the toast appears instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "No app found to open the store", Toast.LENGTH_SHORT).show();
                    }
                }
            });



        }catch (Exception e){Toast.makeText(context,"Error"+e.getMessage(),Toast.LENGTH_SHORT).show();}



        // Ad failures are caught and ignored, so the screen still works without ads.
        try
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                InterstitialAd=new InterstitialAd(getApplicationContext());
                InterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                // Begin loading your interstitial.
                InterstitialAd.loadAd(new AdRequest.Builder().build());

            }catch (Exception e){}



    }

    @Override
    public void onBackPressed()
    {
        // The first press shows the interstitial and arms the exit; the second press finishes the
        // activity.
        if(back == 0)
            {
                InterstitialAd.show();
                back=1;
                Toast.makeText(getApplicationContext(),"Once Again Press Back to Exit",Toast.LENGTH_SHORT).show();
            }
        else
            {
                finish();
            }

    }

    public void GetDeveloperName()
        {
            Response.Listener<String> name_listener= new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    // The reply is used as plain text, and a fixed contact line is appended below
                    // it.
                    DeveloperName=response;


                    String scontact="\nContact \n9000000000";

                    String combine=response+scontact;

                    dev_name.setText(combine);

                }
            };

            // "Society" is passed to the request together with the listener.
            LoadDeveloperName name_obj=new LoadDeveloperName(name_listener,"Society");
            RequestQueue q= Volley.newRequestQueue(context);
            q.add(name_obj);

        }


}
