/*
 * Drives the search page of the main screen against a local ApiServer, which the app reaches
 * through the JVM's http proxy properties. Before each test, the server starts on a free port,
 * http.proxyHost and http.proxyPort point at it, the activity is built, and Host.runUntil waits
 * for the first results. After each test, the server stops and the properties are cleared. The
 * helpers read rows through the list's wrapped adapter, tap rows and buttons, and wait for the
 * loading bar to hide. The tests cover query normalisation, paging, state kept across recreation,
 * ringtone links, the preview player, and downloads: success, a second download, cancel, and
 * errors.
 */
package info.pelrenor.DownloadMusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hugomatilla.audioplayerview.AudioPlayerView;

import info.pelrenor.DownloadMusic.activities.FragmentTabsActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.ApiServer;
import host.DeviceMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The search tab, as the main screen hosts it, with the API stand-in reached as an http proxy. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {

    private ApiServer server;
    private ActivityController<FragmentTabsActivity> controller;
    private FragmentTabsActivity activity;
    private View page;
    private ListView list;

    @Before
    public void openTheSearchTab() throws Exception {
        // Port 0 lets the server take any free port, which port() then reports for the proxy
        // setting.
        server = ApiServer.start(0);
        // Plain http requests made through URL connections go via this proxy, so the app's API and
        // file requests reach the local server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        DeviceMedia.install(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(FragmentTabsActivity.class).setup();
        findThePage();
        // The page searches by itself when it opens; setup fails here if no adapter appears within
        // runUntil's 80 steps of 100 ms.
        assertTrue("no results came", Host.runUntil(() -> results() != null));
    }

    private void findThePage() {
        activity = controller.get();
        // Fragment 1 is the search page, whose view holds the search field, the results list and
        // the download progress views.
        page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        list = page.findViewById(R.id.resultsListView);
    }

    @After
    public void stopTheServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private ListAdapter results() {
        // The list wraps its adapter to add a footer, so the wrapped adapter yields the result
        // rows alone; null means no search has finished yet.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String rowText(int position, int id) {
        return ((TextView) results().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void tapRow(int position) {
        results().getView(position, null, list).findViewById(R.id.container_song_row).performClick();
    }

    private void search(String typed) throws InterruptedException {
        ((TextView) page.findViewById(R.id.searchField)).setText(typed);
        tapAndWait(page.findViewById(R.id.searchButton));
    }

    private void tapAndWait(View button) throws InterruptedException {
        button.performClick();
        waitForTheSearch();
    }

    private void waitForTheSearch() throws InterruptedException {
        // The search counts as done once the loading bar is GONE; the wait's result is not
        // checked, so if the bar never hides the wait simply ends after about 8 s.
        Host.runUntil(() -> page.findViewById(R.id.resultLoadingProgressBar).getVisibility() == View.GONE);
    }

    /** The list's footer, which the list hands out after its rows. */
    private View footer() {
        // The last position of the wrapping adapter, whose count includes the footer as well as
        // the rows.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private void download(int position) {
        tapRow(position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean toasted(int message) throws InterruptedException {
        // Polls because the download ends on a background thread; it is true once the latest
        // toast's text equals that string.
        return Host.runUntil(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Path saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Download free music/" + name).toPath();
    }

    @Test
    public void opensOnMusicAndListsTheUploadsUnderTheSearchLinkRow() {
        // Eight rows: row 0 is the search link row for the query music, followed by seven uploads.
        assertEquals(8, results().getCount());
        assertEquals("music", rowText(0, R.id.list_item_text));
        assertEquals("Blue Hour", rowText(1, R.id.list_item_text));
        assertEquals("cara", rowText(1, R.id.tv_album));
        assertEquals("0:02", rowText(1, R.id.tv_time));
        assertEquals("Roll Over", rowText(7, R.id.list_item_text));
        ListView songs = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(15, songs.getAdapter().getCount());
    }

    @Test
    public void typedQueryIsNormalisedAndAskedOnlyWhenNew() throws Exception {
        // The outer spaces are trimmed and the & is dropped, so the query shows as rock+roll in
        // row 0, followed by the two matching uploads.
        search("  rock & roll ");
        assertEquals(3, results().getCount());
        assertEquals("rock+roll", rowText(0, R.id.list_item_text));
        assertEquals("Rock & Roll Night", rowText(1, R.id.list_item_text));
        assertEquals("Roll Over", rowText(2, R.id.list_item_text));

        ListAdapter shown = results();
        // rock roll normalises to the same rock+roll, so no new search runs and the very same
        // adapter object remains.
        search("rock roll");
        assertSame(shown, results());
        // An empty query is refused with err_no_input and leaves the shown results unchanged.
        search("");
        assertSame(shown, results());
        assertEquals(activity.getString(R.string.err_no_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPreviousTurnThePagesOfALongResult() throws Exception {
        StringBuilder uploads = new StringBuilder();
        for (int i = 0; i < 75; i++) {
            // 75 tab-separated uploads with ids 200 to 274, titled Loop 00 to Loop 74, all served
            // from music1.mp3.
            uploads.append(String.format("%d\tLoop %02d\t11\teve\tloop\t\t1\tlicence\tmusic1.mp3%n", 200 + i, i));
        }
        ApiServer loops = new ApiServer(0, Files.writeString(Files.createTempFile("uploads", ".tsv"), uploads),
                Path.of("src/main/res/raw"));
        // Moving the proxy port sends the next search to this second server instead of the first
        // one.
        System.setProperty("http.proxyPort", String.valueOf(loops.port()));
        try {
            search("loop");
            // 71 rows, made of the link row plus the first 70 uploads, so one page holds 70
            // uploads.
            assertEquals(71, results().getCount());
            Button previous = footer().findViewById(R.id.previousPageButton);
            Button next = footer().findViewById(R.id.nextPageButton);
            // On the first page, only next is enabled.
            assertFalse(previous.isEnabled());
            assertTrue(next.isEnabled());

            tapAndWait(next);
            // Page two holds the link row plus the remaining 75 − 70 = 5 uploads, Loop 70 to Loop
            // 74, and only previous is enabled.
            assertEquals(6, results().getCount());
            assertEquals("Loop 70", rowText(1, R.id.list_item_text));
            assertTrue(previous.isEnabled());
            assertFalse(next.isEnabled());

            tapAndWait(previous);
            assertEquals(71, results().getCount());
            assertEquals("Loop 00", rowText(1, R.id.list_item_text));
            assertFalse(previous.isEnabled());
        } finally {
            loops.stop();
        }
    }

    @Test
    public void aRecreatedScreenKeepsTheQueryAndItsResults() throws Exception {
        search("rock roll");
        // recreate destroys and rebuilds the activity, so the page and list must be found again;
        // the same query and its 3 rows must come back.
        controller.recreate();
        findThePage();
        waitForTheSearch();
        assertEquals(3, results().getCount());
        assertEquals("rock+roll", rowText(0, R.id.list_item_text));
    }

    @Test
    public void searchLinkRowAndRingtoneBarOpenTheRingtoneSite() {
        tapRow(0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link row opens the ringtone site with the current query, music, as its artist
        // parameter.
        assertEquals("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID&artist=music", link.getDataString());

        page.findViewById(R.id.llGetRigntone).performClick();
        Intent bar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bar.getAction());
        assertEquals("app.toneshub.com", bar.getData().getHost());
    }

    @Test
    public void resultDialogShowsTheUploadAndPreviewsItsFirstFile() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tapRow(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("cara", ((TextView) dialog.findViewById(R.id.download_popup_artist)).getText());
        assertEquals("Blue Hour", ((TextView) dialog.findViewById(R.id.download_popup_title)).getText());

        AudioPlayerView player = dialog.findViewById(R.id.dialogPlayer);
        player.performClick();
        // A network source may start later, so the test waits for the first player to reach
        // STARTED.
        assertTrue(Host.runUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
        // The preview reads the upload's first file by its ccmixter.org URL, which the proxy sends
        // to the local server.
        assertEquals(DataSource.toDataSource("http://ccmixter.org/content/cara/music5.mp3"), players.get(0).getDataSource());
        assertEquals("Pause", player.getText());
        player.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog must release the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void downloadSavesTheServersBytesUnderTheUploadsName() throws Exception {
        // Row 6 is Rock & Roll Night by ben; the saved name is the artist, a hyphen, then the
        // title with & dropped and spaces turned into single underscores.
        download(6);
        assertTrue(toasted(R.string.download_successful));
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/res/raw/music2.mp3")),
                Files.readAllBytes(saved("ben-Rock_Roll_Night.mp3")));
        // After a successful download, the progress text ends at 100% and the progress layout
        // hides.
        assertEquals("100%", ((TextView) page.findViewById(R.id.currentProgressPercentageTv)).getText());
        assertEquals(View.GONE, page.findViewById(R.id.progressLayout).getVisibility());
    }

    @Test
    public void aSecondDownloadIsTurnedAwayAndCancelStopsOne() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are held in this list instead of being run, so both downloads are queued
        // before either starts; held keeps them in the order they were executed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        download(6);
        download(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressLayout).getVisibility());
        // Once both held tasks have run, the latest toast is download_in_progress, an earlier one
        // was download_successful, and no file exists for Blue Hour.
        held.get(0).run();
        held.get(1).run();
        assertTrue(toasted(R.string.download_in_progress));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.download_successful)));
        assertFalse(Files.exists(saved("cara-Blue_Hour.mp3")));

        download(1);
        // Cancel is tapped before the held task runs, so the download must end with
        // download_cancelled, hide its progress, and leave no file.
        page.findViewById(R.id.cancelDownload).performClick();
        held.get(2).run();
        assertTrue(toasted(R.string.download_cancelled));
        assertEquals(View.GONE, page.findViewById(R.id.progressLayout).getVisibility());
        assertFalse(Files.exists(saved("cara-Blue_Hour.mp3")));
    }

    @Test
    public void missingFileAndMissingServerAreReported() throws Exception {
        // Row 3's file is reported as err_bad_link.
        download(3);
        assertTrue(toasted(R.string.err_bad_link));
        // With the server stopped, the proxy port refuses connections, which the page must report
        // as err_no_internet.
        server.stop();
        download(1);
        assertTrue(toasted(R.string.err_no_internet));
    }
}
