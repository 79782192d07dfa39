package info.pelrenor.DownloadMusic.applicationutil;

/**
 * Failure causes a searcher records before returning null.
 */
public enum MusicSearcherExceptionTypes {
	NO_INTERNET, // no Internet access exception
	INVALID_CHARACTER,
	UNKNOWN
}
