/*
 * Checks the app's start-up screens under Robolectric. The splash moves on to the terms screen,
 * and the terms screen shows its accept button. Accept opens the main screen and passes on the url
 * extra, and the main screen's two tabs and pager follow each other. The API id must be one of the
 * configured ids. Waits use Host, which runs the main looper in 100 ms steps while background work
 * goes on between checks.
 */
package info.pelrenor.DownloadMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import info.pelrenor.DownloadMusic.activities.FragmentTabsActivity;
import info.pelrenor.DownloadMusic.activities.SplashActivity;
import info.pelrenor.DownloadMusic.activities.SplashScerenActivityTerm;
import info.pelrenor.DownloadMusic.applicationutil.AppUtil;
import info.pelrenor.DownloadMusic.fragments.DefaultSongFragment;
import info.pelrenor.DownloadMusic.fragments.DownloadsFragment;

import java.util.Arrays;

import host.DeviceMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashMovesOnToTheTermsScreenOnceItsTimeIsOver() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Host.nextActivity waits up to about 8 s for the splash's timer to start the next screen.
        Intent next = Host.nextActivity(splash);
        assertNotNull("the splash started nothing", next);
        assertEquals(SplashScerenActivityTerm.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void termsScreenShowsAcceptOnceBothAdsHaveSettled() throws Exception {
        SplashScerenActivityTerm terms = Robolectric.buildActivity(SplashScerenActivityTerm.class).setup().get();
        View accept = terms.findViewById(R.id.ibAccept);
        // The accept button only becomes visible after the terms screen's ads have settled, so the
        // test polls for it; once visible, it must also have a click listener.
        assertTrue(Host.runUntil(() -> accept.getVisibility() == View.VISIBLE));
        assertTrue(accept.hasOnClickListeners());
    }

    @Test
    public void acceptOpensTheMainScreenWhoseTabsTurnItsPages() throws Exception {
        DeviceMedia.install(RuntimeEnvironment.getApplication());
        // The splash hands a link on as the "url" extra.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), SplashScerenActivityTerm.class)
                .putExtra("url", "http://ccmixter.org/files/cara/104");
        SplashScerenActivityTerm terms = Robolectric.buildActivity(SplashScerenActivityTerm.class, opened).setup().get();
        Host.runUntil(() -> terms.findViewById(R.id.ibAccept).getVisibility() == View.VISIBLE);
        terms.findViewById(R.id.ibAccept).performClick();
        Intent main = shadowOf(terms).getNextStartedActivity();
        assertEquals(FragmentTabsActivity.class.getName(), main.getComponent().getClassName());
        // The url extra passes through accept unchanged into the main screen's intent.
        assertEquals("http://ccmixter.org/files/cara/104", main.getStringExtra("url"));
        // Accept also finishes the terms screen, so it does not stay on the back stack.
        assertTrue(terms.isFinishing());

        // Built from the intent that accept sent, as the system would start it.
        FragmentTabsActivity tabs = Robolectric.buildActivity(FragmentTabsActivity.class, main).setup().get();
        // The condition holds at once, so this runs exactly one 100 ms step of the main looper
        // before the tabs are read.
        Host.runUntil(() -> true);
        ViewPager pager = tabs.findViewById(R.id.pager);
        ActionBar actionBar = tabs.getActionBar();
        assertEquals(2, actionBar.getTabCount());
        assertEquals("Songs", actionBar.getTabAt(0).getText());
        assertEquals("Download", actionBar.getTabAt(1).getText());
        // The fragment list follows the pager's page order: the songs page first, then the
        // downloads page.
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(0) instanceof DefaultSongFragment);
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(1) instanceof DownloadsFragment);

        // Selecting tab 1 turns the pager through onTabSelected, and turning the pager back to
        // page 0 selects tab 0 through onPageSelected.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());
    }

    @Test
    public void apiIdIsPickedFromTheConfiguredIds() {
        String[] configured = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.jamendo_client_ids);
        // AppUtil.getApiId may return any of the configured entries, so the test checks membership
        // rather than one particular id.
        assertTrue(Arrays.asList(configured).contains(AppUtil.getApiId()));
    }
}
