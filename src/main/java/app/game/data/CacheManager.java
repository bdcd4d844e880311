package app.game.data;

import app.base.core.context.ContextHolder;

import java.io.File;

/**
 * File clean-up for the clear-cache setting.
 */
public class CacheManager {

    public static CacheManager instance;

    /**
     * Empties the app's cache folder.
     */
    public void clear() {
        deletePath(ContextHolder.application.getCacheDir().getPath(), false);
    }

    /**
     * Deletes the folder's contents, and the folder itself when deleteSelf.
     */
    public void deletePath(String path, boolean deleteSelf) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deletePath(child.getPath(), true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
