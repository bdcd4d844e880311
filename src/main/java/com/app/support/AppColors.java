package com.app.support;

public final class AppColors {

    /**
     * Balances on the Mine page.
     */
    public static final int accent = 0xFFFF6A00;
    /**
     * Highlighted prizes and the mini-game tab.
     */
    public static final int highlight = 0xFFE02020;
    public static final int normal = 0xFF666666;

    private AppColors() {
    }
}
