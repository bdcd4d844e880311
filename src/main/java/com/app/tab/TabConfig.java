package com.app.tab;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs home shows: every HomeTab, in order.
 */
public class TabConfig {
    public List<HomeTab> tabs = Arrays.asList(HomeTab.values());

    /**
     * @return whether the shown tabs changed
     */
    public boolean reload(boolean force) {
        List<HomeTab> fresh = Arrays.asList(HomeTab.values());
        boolean changed = !fresh.equals(tabs);
        tabs = fresh;
        return changed;
    }
}
