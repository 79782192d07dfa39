package info.pelrenor.DownloadMusic.model;

/**
 * A song bundled with the app, as its raw file's tags describe it.
 */
public class DefaultSong {

    private String title;
    private String album;
    private String artist;
    private String albumArtist;
    private long duration;
    private String uri;

    /**
     * @param duration length in milliseconds
     * @param uri the android.resource URI of the raw file
     */
    public DefaultSong(String title, String album, String artist, String albumArtist, long duration, String uri) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.albumArtist = albumArtist;
        this.duration = duration;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * The length as minutes and seconds, for example 3:07.
     */
    public String getFormattedDuration() {
        long seconds = duration / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
