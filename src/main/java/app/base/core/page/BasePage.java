/*
 * Pages built on this class put the title_bar layout at the top of the swipe-back layout, make its
 * back button call close(), and then let the subclass bind its views. startPage opens another page
 * through start.
 */
package app.base.core.page;

import android.view.View;
import android.widget.TextView;

import com.common.base.fragment.BaseFragment;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;

/**
 * A page with a title bar above its content; the bar's back button closes it.
 */
public abstract class BasePage extends BaseFragment {
    private TitleBar titleBar;

    public abstract void bindViews();

    @Override
    public void initView() {
        View bar = ViewUtils.inflate(R.layout.title_bar, getSwipeBackLayout(), false);
        // Index 0 places the bar above the page's own content.
        getSwipeBackLayout().addView(bar, 0);
        titleBar = new TitleBar(bar);
        bar.findViewById(R.id.titleBack).setOnClickListener(v -> close());
        // This comes last, so getTitleBar is already set inside bindViews.
        bindViews();
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void startPage(BaseFragment page) {
        start(page);
    }

    public static class TitleBar {
        public final TextView titleView;

        public TitleBar(View bar) {
            titleView = bar.findViewById(R.id.titleText);
        }
    }
}
