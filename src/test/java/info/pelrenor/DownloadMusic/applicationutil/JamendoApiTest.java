package info.pelrenor.DownloadMusic.applicationutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.pelrenor.DownloadMusic.model.Song;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import host.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/** The API clients against the API stand-in; the https Jamendo URL is sent to it by the test. */
@RunWith(RobolectricTestRunner.class)
public class JamendoApiTest {

    private ApiServer server;

    @Before
    public void startTheServer() throws Exception {
        server = ApiServer.start(0);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /** Sends the template's requests to the stand-in, at the path given or the one asked. */
    private static void pointAt(RestTemplate restTemplate, int port, String path) {
        SimpleClientHttpRequestFactory direct = new SimpleClientHttpRequestFactory();
        restTemplate.setRequestFactory((uri, method) -> direct.createRequest(URI.create("http://127.0.0.1:" + port
                + (path != null ? path : uri.getRawPath()) + "?" + uri.getRawQuery()), method));
    }

    @Test
    public void artistTracksComeBackAsSongsInTheServersOrder() {
        JamendoApiArtistSongs artistSongs = new JamendoApiArtistSongs();
        pointAt(artistSongs.restTemplate, server.port(), null);
        List<Song> songs = artistSongs.artistSongs("7");
        assertEquals(List.of("Quiet Rain", "Morning Light"), songs.stream().map(Song::getTitle).collect(Collectors.toList()));
        assertEquals("anna", songs.get(0).getArtist());
    }

    @Test
    public void failedLookupsGiveNullWithTheirCause() {
        JamendoApiArtistSongs artistSongs = new JamendoApiArtistSongs();
        pointAt(artistSongs.restTemplate, server.port(), null);
        assertTrue(artistSongs.artistSongs("99").isEmpty());
        assertNull(artistSongs.artistSongs("9"));
        assertEquals(MusicSearcherExceptionTypes.UNKNOWN, artistSongs.getExceptionType());

        // Once the server is stopped the next connection fails, and the client must report that as
        // NO_INTERNET rather than UNKNOWN.
        server.stop();
        assertNull(artistSongs.artistSongs("7"));
        assertEquals(MusicSearcherExceptionTypes.NO_INTERNET, artistSongs.getExceptionType());
    }

    @Test
    public void searchBodyThatIsNoArrayGivesNull() {
        JamendoApiMusicSearcher searcher = new JamendoApiMusicSearcher();
        // The search is sent to the tracks path, which with no id answers {"results":[]}, a JSON
        // object where the searcher expects an array.
        pointAt(searcher.restTemplate, server.port(), "/v3.0/artists/tracks/");
        assertNull(searcher.searchForSongs("music"));
        assertEquals(MusicSearcherExceptionTypes.INVALID_CHARACTER, searcher.getExceptionType());
    }
}
