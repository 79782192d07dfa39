package info.pelrenor.DownloadMusic.applicationutil;

import info.pelrenor.DownloadMusic.model.Song;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.ResourceAccessException;

/**
 * A class for accessing artist songs from the Jamendo API.
 */
public class JamendoApiArtistSongs extends ArtistSongs {

    private static final int NUMBER_OF_SONGS_PER_PAGE = 200;

    /**
     * Built once when the class loads, so the api id from AppUtil.getApiId is fixed for every
     * later request. If the controller has no ids at that moment, the placeholder id stays for the
     * class's lifetime. %1$s takes the artist id passed as query.
     */
    private static String SEARCH_URL = "https://api.jamendo.com/v3.0/artists/tracks/?client_id="+AppUtil.getApiId()+"&format=jsonpretty&order=track_name_desc&id=%1$s"; // URL to use to search for artist songs

    @Override
    public List<Song> artistSongs(String query) {
        return artistSongs(query, 0); // retrieve the first page
    }
    @Override
    public List<Song> artistSongs(String query, int pageNumber) {
        List<Song> songs = new ArrayList<Song>();
        try {
         // store the result as a string
         String respStr = restTemplate.getForObject(String.format(SEARCH_URL, query), String.class);
         // convert the result to a JSONObject
         songs = new ArrayList<>();
         JSONObject jsonSpotify = new JSONObject(respStr);

         JSONArray arrayResultList = jsonSpotify.getJSONArray("results");

         // Only the first artist in results is read. An empty result list returns an empty,
         // non-null list.
         if (arrayResultList != null && arrayResultList.length() != 0) { // if there are results present
             // get the artist
             String artist_id = arrayResultList.getJSONObject(0).get("id").toString();
             String artist_name = arrayResultList.getJSONObject(0).get("name").toString();

             // loop through all the tracks
             JSONArray trackArray = arrayResultList.getJSONObject(0).getJSONArray("tracks");
             // Each track must carry every key read below. One missing key throws JSONException,
             // and the whole page comes back as null rather than a partial list.
             for (int i = 0; i < trackArray.length(); i++) {
                 Song curSong = new Song(); // create a new song object
                // add the information to the song object
                 curSong.setArtist(artist_name);
                 curSong.setArtist_id(artist_id);
                 curSong.setTitle(trackArray.getJSONObject(i).get("name").toString());
                 curSong.setUrl(trackArray.getJSONObject(i).get("audiodownload").toString());
                 curSong.setId(trackArray.getJSONObject(i).get("id").toString());
                 curSong.setAlbum(trackArray.getJSONObject(i).get("album_name").toString());
                 curSong.setLicenceUrl(trackArray.getJSONObject(i).get("license_ccurl").toString());
                 curSong.setSourceUrl("");
                 curSong.setCoverUrl(trackArray.getJSONObject(i).get("album_image").toString());
                 curSong.setTime(trackArray.getJSONObject(i).get("duration").toString());

                 songs.add(curSong); // add the song to the array list
             }
         }
        } catch (ResourceAccessException e) {
            // A null return means failure, and callers read getExceptionType for the cause.
            songs = null;
            setExceptionType(MusicSearcherExceptionTypes.NO_INTERNET); // no Internet access exception
        } catch (JSONException e) {
            songs = null;
            setExceptionType(MusicSearcherExceptionTypes.UNKNOWN); // unknown error
        } catch (Exception e) {
            // Anything other than network and JSON errors is reported as INVALID_CHARACTER.
            songs = null;
            setExceptionType(MusicSearcherExceptionTypes.INVALID_CHARACTER);
        }
        return songs;
    }

    @Override
    public int getPageSize() {
        return NUMBER_OF_SONGS_PER_PAGE;
    }
}
