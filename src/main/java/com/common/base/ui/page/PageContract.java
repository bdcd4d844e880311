package com.common.base.ui.page;

/**
 * A page that can bring its content up to date when it is shown again.
 */
public interface PageContract {

    void refresh();
}
