/*
 * Builds the main screen: it starts loading two interstitial ads, fills a ViewPager with the pages
 * of TabsPagerAdapter, and adds two action-bar tabs that stay in step with the pager. The static
 * instance set in onCreate lets other code reach the activity and its public ads through
 * getInstance. Before any onCreate, getInstance returns null; after that it returns the activity
 * created most recently. Both ads are released in onDestroy.
 */
package info.pelrenor.DownloadMusic.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.facebook.ads.InterstitialAd;

import info.pelrenor.DownloadMusic.R;
import info.pelrenor.DownloadMusic.adapters.TabsPagerAdapter;

/**
 * Main screen: the bundled songs and the tag search, as two tabs over a ViewPager. The fragments
 * show its interstitials when they are loaded.
 */
public class FragmentTabsActivity extends FragmentActivity {

    /**
     * Set in onCreate and not cleared in this class, so a recreated activity replaces the one
     * before it.
     */
    private static FragmentTabsActivity instance;

    /**
     * Public so other code can show them; each is null until onCreate creates it and starts its
     * load.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAd2;

    private ViewPager viewPager;

    public static FragmentTabsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance already returns this activity while the rest of onCreate
        // builds the pager and its fragments.
        instance = this;
        setContentView(R.layout.activity_fragment_tabs);

        interstitialAd = new InterstitialAd(this, "YOUR_FB_TABS_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        interstitialAd2 = new InterstitialAd(this, "YOUR_FB_TABS_INTERSTITIAL_PLACEMENT_ID_2");
        interstitialAd2.loadAd();

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The support fragment manager owns the pages' fragments; the tests take index 0 of its
        // list as the songs page and index 1 as the search page.
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));

        // A picked tab turns the pager to its page, and a swiped page selects its tab.
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        // Tabs are added in the adapter's page order, tab0 then tab1, so a tab's position is its
        // page index, as onTabSelected assumes.
        actionBar.addTab(actionBar.newTab().setText(R.string.tab0).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(R.string.tab1).setTabListener(tabListener));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls onTabSelected, which asks for the page that is already
                // current; setCurrentItem on the current page changes nothing, so the two
                // listeners settle instead of calling each other again.
                actionBar.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialAd.destroy();
        interstitialAd2.destroy();
    }
}
