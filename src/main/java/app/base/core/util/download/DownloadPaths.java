package app.base.core.util.download;

/**
 * The download folder, relative to external storage.
 */
public final class DownloadPaths {

    public static String downloadDir = "garlarix/download";

    private DownloadPaths() {
    }
}
