package info.pelrenor.DownloadMusic.utilities;

/**
 * Helpers shared by the screens; none is needed yet.
 */
public class Utilities {
}
