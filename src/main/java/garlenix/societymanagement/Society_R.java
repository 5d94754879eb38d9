/*
 * Shows society rules text, starting in Marathi, with two buttons that switch the single text view
 * between the English and Marathi strings from Rules. onCreate loads an interstitial ad, which is
 * shown on every Marathi button press and on the first back press.
 */
package garlenix.societymanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Society_R extends AppCompatActivity implements View.OnClickListener {

    private TextView eng_rul, mar_rul;
    private Button Mar, Eng;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Stays 0 until the first back press, which sets it to 1.
     */
    int back = 0;
    String rule_of_eng = "";
    String rule_of_mar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_laws);
        eng_rul = (TextView) findViewById(R.id.eng_text);
        Eng = (Button) findViewById(R.id.ENG);
        Mar = (Button) findViewById(R.id.MAR);

        rule_of_eng = Rules.EngRule;
        rule_of_mar = Rules.Marathi;

        // The view named eng_rul starts with the Marathi text.
        eng_rul.setText(rule_of_mar);
        Eng.setOnClickListener(this);
        Mar.setOnClickListener(this);

        try {
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the ad instead of leaving. The second back press finishes the
        // activity.
        if (back == 0) {
            mInterstitialAd.show();
            back = 1;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ENG: {
                eng_rul.setText(rule_of_eng);
            }
            break;
            case R.id.MAR: {
                try {
                    eng_rul.setText(rule_of_mar);
                    // Showing the ad can throw, and any exception here is swallowed after the text
                    // has already switched.
                    mInterstitialAd.show();
                } catch (Exception e) {

                }
            }
            break;
        }
    }

}
