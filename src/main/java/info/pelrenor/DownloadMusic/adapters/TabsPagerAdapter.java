/*
 * Supplies the two tab fragments to a ViewPager by index through each fragment class's
 * getInstance. An index other than 0 or 1 leaves mFragment null.
 */
package info.pelrenor.DownloadMusic.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import info.pelrenor.DownloadMusic.fragments.DefaultSongFragment;
import info.pelrenor.DownloadMusic.fragments.DownloadsFragment;

/**
 * Two-tab pager: index 0 is the default song list, index 1 the tag search and its downloads.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        Fragment mFragment = null;
        switch (index) {
            case 0:
                mFragment = DefaultSongFragment.getInstance();
                break;
            case 1:
                mFragment = DownloadsFragment.getInstance();
                break;
        }

        return mFragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a larger count without a new case would give the pager
        // a null fragment.
        return 2;
    }

}
