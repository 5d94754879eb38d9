/*
 * Member home screen. onCreate stores the application context and the "user_session" preferences
 * in static fields, copies SOC_ID and UID from the launching intent into those preferences, and
 * then builds four tabs with AdminHome's pager adapter. The tab fragments read the session through
 * the static getters, so they depend on onCreate having run first. Logout finishes this activity
 * and opens Login.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Member landing screen. It saves the member session passed in by FirstTap and shows four tabs.
 */
public class UserHome extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button logout;
    private TextView soc_name;
    /**
     * Static, so other classes can reach a context without being passed one; it stays null until
     * the first onCreate.
     */
    public static Context contextOfApplication;
    public static Context getContextOfApplication(){
        return contextOfApplication;
    }

    /**
     * Set in onCreate; Dashboard and User_Profile read "SOC_ID" and "UID" from it.
     */
    public static SharedPreferences pref;

    public static SharedPreferences GetPref(){
        return  pref;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the admin home layout, so the view ids below are the admin ones.
        setContentView(R.layout.admin_home);

        contextOfApplication = getApplicationContext();
        pref = getSharedPreferences("user_session",MODE_PRIVATE);
        soc_name = (TextView) findViewById(R.id.soc_name);
        logout = (Button) findViewById(R.id.admin_logout);

        Bundle bn = getIntent().getExtras();
        // getExtras() must be non-null; FirstTap puts SOC_NAME, SOC_ID and UID on the intent it
        // sends here.
        soc_name.setText((String) bn.get("SOC_NAME"));

        // commit writes synchronously, so the session is saved before the tabs read it.
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("SOC_ID",(String) bn.get("SOC_ID"));
        edit.putString("UID",(String) bn.get("UID"));
        edit.commit();

        viewPager = (ViewPager)findViewById(R.id.admin_viewpg);
        setupViewPager(viewPager);
        tabLayout = (TabLayout)findViewById(R.id.admin_tb);
        tabLayout.setupWithViewPager(viewPager);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first means Back from Login does not return here; the saved SOC_ID and
                // UID stay in the preferences.
                UserHome.this.finish();
                Toast.makeText(getApplicationContext(), "Logout Sucessful", Toast.LENGTH_SHORT).show();
                Intent b = new Intent(getApplicationContext(), Login.class);
                startActivity(b);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            // If building the tabs throws, the error is shown as a toast and the pager is left
            // without an adapter.
            AdminHome.ViewPagerAdapter adapter = new AdminHome.ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new Dashboard(), "DASHBOARD");
            adapter.addFragment(new User_Profile(), "PROFILE");
            adapter.addFragment(new User_Member(), "MEMBERS");
            adapter.addFragment(new Developer(), "DEVELOPER");
            viewPager.setAdapter(adapter);
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(),"Home Error " + ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
