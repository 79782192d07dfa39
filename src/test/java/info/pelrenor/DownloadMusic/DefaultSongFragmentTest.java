/*
 * Drives the songs page of the main screen under Robolectric. Each test installs the device media,
 * mounts external storage, builds the activity, and takes the first fragment's view as the song
 * list. It then taps rows and dialog controls as a user would. The checks cover the rows read from
 * the bundled raw files, the start, pause and release of the preview player, the copy made on
 * download, and the ringtone link with and without a browser.
 */
package info.pelrenor.DownloadMusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.pelrenor.DownloadMusic.activities.FragmentTabsActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.DeviceMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The bundled songs tab, as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultSongFragmentTest {

    private FragmentTabsActivity activity;
    private ListView list;

    @Before
    public void openTheSongsTab() throws Exception {
        // Done before the activity is built, so whatever the page reads while it is set up already
        // sees the installed media.
        DeviceMedia.install(RuntimeEnvironment.getApplication());
        // Mounted storage is needed for the download test, which copies a file into the Download
        // free music folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(FragmentTabsActivity.class).setup().get();
        // Fragment 0 is the songs page, and its root view is the ListView itself, as the cast
        // requires.
        list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private View row(int position) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
        // outside the visible area can be checked too.
        return list.getAdapter().getView(position, null, list);
    }

    private Dialog openDialog(int position) {
        // Tapping the row's container opens the song dialog; the latest dialog shown is taken to
        // be that one.
        row(position).findViewById(R.id.container_song_row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsEachBundledFileWithTheTagsReadFromIt() {
        ListAdapter adapter = list.getAdapter();
        assertEquals(15, adapter.getCount());
        // The numbers skip 7, 9, 11, 17 and 18, which leaves 15 rows; row i shows song numbers[i].
        int[] numbers = {1, 2, 3, 4, 5, 6, 8, 10, 12, 13, 14, 15, 16, 19, 20};
        for (int i = 0; i < numbers.length; i++) {
            View row = row(i);
            assertEquals("Placeholder song " + numbers[i], ((TextView) row.findViewById(R.id.list_item_text)).getText());
            assertEquals("Placeholder album", ((TextView) row.findViewById(R.id.tv_album)).getText());
            assertEquals("Placeholder artist", ((TextView) row.findViewById(R.id.tv_artist)).getText());
            // Even-numbered songs last 0:01 and odd-numbered ones 0:02; for example, song 2 shows
            // 0:01 and song 3 shows 0:02.
            assertEquals(numbers[i] % 2 == 0 ? "0:01" : "0:02", ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
    }

    @Test
    public void startPlaysTheSongStopPausesItAndClosingReleasesIt() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer's shadow as it is created, so the test can reach the first and
        // second players by creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Row 1 holds song 2, the second entry of the numbers checked above.
        Dialog dialog = openDialog(1);
        assertTrue(dialog.isShowing());
        assertEquals("Placeholder artist", ((TextView) dialog.findViewById(R.id.download_popup_artist)).getText());
        assertEquals("Placeholder song 2", ((TextView) dialog.findViewById(R.id.download_popup_title)).getText());

        TextView player = dialog.findViewById(R.id.Player);
        player.performClick();
        assertEquals("Stop", player.getText());
        ShadowMediaPlayer playing = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        // The player reads the raw file through an android.resource URI made of the package name
        // and music2's resource id.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.music2),
                playing.getDataSource());

        player.performClick();
        assertEquals("Start", player.getText());
        assertEquals(ShadowMediaPlayer.State.PAUSED, playing.getState());

        // After this third tap the test checks the player at index 1, the second one created;
        // cancelling the dialog must leave it released, in the END state.
        player.performClick();
        dialog.findViewById(R.id.container_cancel).performClick();
        // Idling the main looper lets the dismissal and the release run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void downloadCopiesTheFileToTheDownloadFolder() throws Exception {
        openDialog(0).findViewById(R.id.container_download).performClick();
        // The file lands under the external storage root, in the Download free music folder, named
        // with the song title plus .mp3.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download free music/Placeholder song 1.mp3");
        try (InputStream raw = activity.getResources().openRawResource(R.raw.music1)) {
            // The saved file must match the raw resource byte for byte, so the copy is neither cut
            // short nor altered.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneOpensTheSiteOrSaysThereIsNoBrowser() {
        openDialog(0).findViewById(R.id.ringtone).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("app.toneshub.com", browser.getData().getHost());

        // With activity checking on, startActivity fails when no activity resolves the intent, as
        // on a device without a browser; the page must then toast err_no_browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        openDialog(0).findViewById(R.id.ringtone).performClick();
        assertEquals(activity.getString(R.string.err_no_browser), ShadowToast.getTextOfLatestToast());
    }
}
