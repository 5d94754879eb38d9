/*
 * Entry screen that hosts the HOME, USER and ADMIN tabs in a ViewPager linked to a TabLayout. It
 * also loads a banner and an interstitial ad and offers a popup menu with About and a store rating
 * link. setupViewPager runs before setupWithViewPager so the tabs take their titles from the
 * adapter. Back works in two steps: the first press shows the interstitial and a hint, the second
 * closes the activity. A permission check runs at start, and its result is reported through
 * onRequestPermissionsResult.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Login extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    public ImageView More;
    public AdView madView;
    private InterstitialAd mInterstitialAd;
    /**
     * Request code shared by GetPermission and onRequestPermissionsResult, so the reply can be
     * matched to this request.
     */
    private final int REQUEST_CODE = 1;
    /**
     * 0 until the first Back press, then 1 for the life of the activity; it is never reset.
     */
    public int back = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        madView = findViewById(R.id.adview);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        More = findViewById(R.id.more);
        // A failure anywhere in the ad, menu or permission setup is caught and shown in a long
        // toast, and the remaining steps are skipped.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            madView.loadAd(adRequest);
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            More.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is built on each tap of More and anchored to that view.
                    PopupMenu p = new PopupMenu(getApplicationContext(), More);
                    p.getMenuInflater().inflate(R.menu.all_menu, p.getMenu());
                    p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.about:


                                    Intent ii = new Intent(getApplicationContext(), about.class);
                                    startActivity(ii);

                                    break;
                                case R.id.rate: {
                                    // The market scheme opens the store app on this package's
                                    // page. With no app to handle it, startActivity throws
                                    // ActivityNotFoundException, which is caught below.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getApplicationContext(), "No app found to open the store", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }
                            // Returning false reports the click as not consumed; the actions above
                            // have already run.
                            return false;
                        }
                    });
                    p.show();
                }
            });
            GetPermission();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // First press: show the interstitial, set back to 1 and show the hint. Any later press
        // finishes the activity.
        if (back == 0) {
            mInterstitialAd.show();
            back = 1;
            Toast.makeText(getApplicationContext(), "Once Again Press Back to Exit", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }

    }

    public void GetPermission() {
        try {
            // Requests only when the permission is not granted yet. The reply arrives in
            // onRequestPermissionsResult with REQUEST_CODE, and any exception here is ignored.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.RECEIVE_BOOT_COMPLETED},
                        REQUEST_CODE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Only the first result is inspected. An empty array, as when the request is
            // interrupted, counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(getApplicationContext(), "Please Accept Request", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fragments are added in tab order: position 0 is HOME, 1 is USER and 2 is ADMIN.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeTab(), "HOME");
        adapter.addFragment(new FirstTap(), "USER");
        adapter.addFragment(new SecondTab(), "ADMIN");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one list matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager. An index outside 0 to size-1 throws
            // IndexOutOfBoundsException.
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
            // Supplies the tab label from the title list at the same index as the fragment.
            return mFragmentTitleList.get(position);
        }
    }
}
