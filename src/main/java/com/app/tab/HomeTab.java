package com.app.tab;

import com.garlarix.R;

/**
 * The home page's tabs. HomeFragment.switchPage picks each tab's page by its ordinal.
 */
public enum HomeTab {
    MINI_GAME("游戏", R.drawable.tab_game, 1),
    VIDEO("视频", R.drawable.tab_video, 2),
    BIG_WHEEL("转盘", R.drawable.tab_wheel, 3),
    TASK("任务", R.drawable.tab_task, 4),
    ME("我的", R.drawable.tab_me, 5);

    public final String title;
    public final int icon;
    public final int code;

    HomeTab(String title, int icon, int code) {
        this.title = title;
        this.icon = icon;
        this.code = code;
    }
}
