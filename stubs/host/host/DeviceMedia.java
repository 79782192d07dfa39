/*
 * Stand-in for the phone's media framework (the device is not rebuilt here). It tells
 * Robolectric's ShadowMediaMetadataRetriever and ShadowMediaPlayer what each bundled raw song
 * holds, read from the file's own ID3v2 tag with mp3agic, under the data source that the app's
 * own calls use (android.resource://<package>/<id>). Any other source, such as the search tab's
 * http previews, gets a plain media info, so preparing a player on it succeeds.
 */
package host;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import info.pelrenor.DownloadMusic.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class DeviceMedia {

    private static final int STREAM_DURATION_MS = 30000;

    /** Call before the app runs, as the device would have its media framework. */
    public static void install(Context context) throws Exception {
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            Path copy = Files.createTempFile("raw", ".mp3");
            try (InputStream in = context.getResources().openRawResource(id)) {
                Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            }
            Mp3File mp3 = new Mp3File(copy.toString());
            Files.delete(copy);
            ID3v2 tag = mp3.getId3v2Tag();
            long length = mp3.getLengthInMilliseconds();
            String source = "android.resource://" + context.getPackageName() + "/" + id;
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, tag.getTitle());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, tag.getAlbum());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, tag.getArtist());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, tag.getAlbumArtist());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(length));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
                    new ShadowMediaPlayer.MediaInfo((int) length, 0));
        }
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(STREAM_DURATION_MS, 0));
    }
}
