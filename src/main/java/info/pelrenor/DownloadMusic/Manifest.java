/*
 * Holds one permission name, C2D_MESSAGE, as a compile-time string constant.
 */
package info.pelrenor.DownloadMusic;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="info.pelrenor.DownloadMusic.permission.C2D_MESSAGE";
    }
}
