/*
 * Base for searches that fetch an artist's songs. Subclasses send the request through the shared
 * RestTemplate and build Song objects. The shown subclass records a MusicSearcherExceptionTypes
 * value on failure, which callers read through getExceptionType.
 */
package info.pelrenor.DownloadMusic.applicationutil;

import info.pelrenor.DownloadMusic.model.Song;

import java.util.List;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * An abstract class used to establish a template for accessing artist songs.
 */
public abstract class ArtistSongs {

    /**
     * HttpClient for communicating with the API server.
     */
    protected RestTemplate restTemplate = new RestTemplate();

    /**
     * Kind of the last failure. Only subclasses set it and it is never cleared here, so it keeps
     * its value after a later call succeeds.
     */
    private MusicSearcherExceptionTypes exceptionType;

    public MusicSearcherExceptionTypes getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(MusicSearcherExceptionTypes exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * pageNumber counts from 0. The one-argument overload in the shown subclass asks for page 0.
     */
    public abstract List<Song> artistSongs(String query, int pageNumber);

    public abstract List<Song> artistSongs(String query);

    /**
     * Adds a StringHttpMessageConverter after the template's default converters, since subclasses
     * fetch responses as String.
     */
    public ArtistSongs(){
            restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    public abstract int getPageSize();

}
