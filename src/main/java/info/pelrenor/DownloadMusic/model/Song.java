/*
 * Carries one track's text fields from an API response to the screens. Each value is set through
 * its setter and kept exactly as given, with no checks, so any field that is never set stays null.
 * Only artist and title can be read back through getters.
 */
package info.pelrenor.DownloadMusic.model;

/**
 * A track of an artist, as the Jamendo API describes it.
 */
public class Song {

    private String artist;
    private String artist_id;
    private String title;
    private String url;
    private String id;
    private String album;
    private String licenceUrl;
    private String sourceUrl;
    private String coverUrl;
    /**
     * Kept as text in the form it was set; nothing here parses it into a length.
     */
    private String time;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setLicenceUrl(String licenceUrl) {
        this.licenceUrl = licenceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
