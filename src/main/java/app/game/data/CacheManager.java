package app.game.data;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory cache, and file clean-up for the clear-cache setting.
 */
public class CacheManager {

    public static CacheManager instance;

    public final Map<String, Object> cache = new HashMap<>();

    public void clear() {
        cache.clear();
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
