package info.pelrenor.DownloadMusic.applicationutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.pelrenor.DownloadMusic.model.tagsearch.TagMain;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A class for searching songs by tag from the ccMixter API.
 */
public class JamendoApiMusicSearcher extends MusicSearcher {

    private static final int NUMBER_OF_SONGS_PER_PAGE = 70;

    /**
     * Always asks for 70 results, matching NUMBER_OF_SONGS_PER_PAGE, from the offset where the
     * page asked for starts.
     */
    private static String SEARCH_URL = "http://ccmixter.org/api/query?tags=%1$s&sort=name&f=json&limit=70&offset=%2$d"; // URL to use to search for songs by tag


    @Override
    public ArrayList<TagMain> searchForSongs(String query) {
        return searchForSongs(query, 0); // retrieve the first page
    }
    @Override
    public ArrayList<TagMain> searchForSongs(String query, int pageNumber) {
        ArrayList<TagMain> tagMains;
        try {
            int start = pageNumber * NUMBER_OF_SONGS_PER_PAGE;
            System.out.println("complete :: " + String.format(SEARCH_URL, query, start));
            String respStr = restTemplate.getForObject(String.format(SEARCH_URL, query, start), String.class);
            System.out.println("inside resultString :: " + respStr);

            Gson gson = new GsonBuilder().create();
            // Gson expects a top-level JSON array. A null or empty body makes fromJson return
            // null, and Arrays.asList then throws, which the catch below handles.
            TagMain[] tagMainTrack = gson.fromJson(respStr, TagMain[].class);
            tagMains = new ArrayList<TagMain>(Arrays.asList(tagMainTrack));

        } catch (Exception e) {
            // Every failure, network errors included, returns null with INVALID_CHARACTER.
            tagMains = null;
            setExceptionType(MusicSearcherExceptionTypes.INVALID_CHARACTER);
        }
        return tagMains;
    }

    @Override
    public int getPageSize() {
        return NUMBER_OF_SONGS_PER_PAGE;
    }

}
