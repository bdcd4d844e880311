package app.ads;

import com.garlarix.R;

/**
 * A page with just the played-games row.
 */
public class SixthTabFragment extends BaseGameFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_played_row;
    }
}
