/*
 * Base for tag searches that return TagMain results page by page. Subclasses send the request
 * through the shared RestTemplate, and on failure the shown subclass records a
 * MusicSearcherExceptionTypes value and returns null. Callers then read the cause through
 * getExceptionType.
 */
package info.pelrenor.DownloadMusic.applicationutil;

import info.pelrenor.DownloadMusic.model.tagsearch.TagMain;

import java.util.ArrayList;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * An abstract class used to establish a template for accessing songs.
 */
public abstract class MusicSearcher {

    /**
     * HttpClient for communicating with the API server.
     */
    protected RestTemplate restTemplate = new RestTemplate();

    /**
     * Kind of the last failure. Subclasses set it and nothing here resets it, so a later
     * successful search leaves the old value in place.
     */
    private MusicSearcherExceptionTypes exceptionType;

    public MusicSearcherExceptionTypes getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(MusicSearcherExceptionTypes exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * pageNumber counts from 0. In the shown subclass page 2 starts at offset 2 * 70 = 140.
     */
    public abstract ArrayList<TagMain> searchForSongs(String query, int pageNumber);

    public abstract ArrayList<TagMain> searchForSongs(String query);

    /**
     * Appends a string converter to the template so subclasses can read the body as a raw String.
     */
    public MusicSearcher(){
            restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    public abstract int getPageSize();
}
