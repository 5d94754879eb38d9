/*
 * Serves as the admin landing screen: it records the logged-in society session and hosts four
 * tabbed fragments. On create it reads SO_ID, SOC_NAME and ADMIN_NAME from the launching intent's
 * extras and keeps SO_ID in a static field. It also saves all three to the admin_session
 * preferences, where Add_members reads SO_ID. It then fills a ViewPager through ViewPagerAdapter,
 * links it to the tab bar, loads a banner and an interstitial ad, and wires the society details
 * and logout buttons.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AdminHome extends AppCompatActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button soc_details;
    private Button logout;
    private InterstitialAd mInterstitialAd;
    private TextView soc_name;
    public static Context contextOfApplication;
    String Share = "mypref";
    String ADMIN_NAME = "";
    /**
     * Static so other classes can read the current society id without a reference to this
     * activity; each onCreate replaces it.
     */
    public static String SOID = "";
    public static Context getContextOfApplication(){
        return contextOfApplication;
    }

    public AdView madView;
    /**
     * Assigned in onCreate, so GetPref returns null until an AdminHome has been created.
     */
    public static SharedPreferences pref;

    public static SharedPreferences GetPref(){
        return  pref;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_home);

        pref = getSharedPreferences("admin_session",MODE_PRIVATE);
        soc_name = (TextView) findViewById(R.id.soc_name);
        logout = (Button) findViewById(R.id.admin_logout);
        // Uses the same id as soc_name, so the view showing the society name is the one whose
        // click opens the full details screen.
        soc_details = (Button) findViewById(R.id.soc_name);
        madView = (AdView) findViewById(R.id.adview);

        // The launching intent must carry extras; without them bn is null and the next line
        // throws.
        Bundle bn = getIntent().getExtras();
        SOID = (String) bn.get("SO_ID");
        String socname = (String) bn.get("SOC_NAME");
        soc_name.setText(socname);

        ADMIN_NAME = (String) bn.get("ADMIN_NAME");

        SharedPreferences sessionPref = getSharedPreferences("admin_session",MODE_PRIVATE);
        SharedPreferences.Editor edit = sessionPref.edit();
        edit.putString("SO_ID",SOID);
        edit.putString("ADMIN_NAME",ADMIN_NAME);
        edit.putString("SOC_NAME",socname);
        // commit stores the session values before returning.
        edit.commit();


        viewPager = (ViewPager)findViewById(R.id.admin_viewpg);
        setupViewPager(viewPager);
        tabLayout = (TabLayout)findViewById(R.id.admin_tb);
        tabLayout.setupWithViewPager(viewPager);

        // A failure while setting up ads is ignored, and the screen still works without ads.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            madView.loadAd(adRequest);
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        }catch (Exception ex){

        }
        soc_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(getApplicationContext(),Society_full_details.class);
                startActivity(a);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Finishing before starting Login removes this screen from the back stack.
                    AdminHome.this.finish();
                    Toast.makeText(getApplicationContext(), "Logout Sucessful", Toast.LENGTH_SHORT).show();
                    // If the ad setup above failed, mInterstitialAd is null and no ad is shown.
                    if (mInterstitialAd != null)
                        mInterstitialAd.show();
                    Intent b = new Intent(getApplicationContext(), Login.class);
                    startActivity(b);
                }catch (Exception ex){

                }
            }
        });
    }
    /**
     * Tab order follows the addFragment calls, from DASHBOARD at position 0 to MEMBERS at 3. An
     * exception here is shown as a toast and leaves the pager without an adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new Admin_Dashboard(), "DASHBOARD");
            adapter.addFragment(new Admin_Society(), "SOCIETY");
            adapter.addFragment(new Admin_Balance(), "BALANCE");
            adapter.addFragment(new Admin_Member(), "MEMBERS");
            viewPager.setAdapter(adapter);
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(),"Home Error " + ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so the same
     * index gives a page and its title, and getCount uses the fragment list.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
