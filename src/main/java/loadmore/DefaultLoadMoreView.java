/*
 * Supplies BaseLoadMoreView with the load-more layout and its three view ids. The end-view id is a
 * real resource id, never 0, so the base class toggles that view and honours setLoadEndGone.
 */
package loadmore;

import com.dmstudio.weather.R;

public class DefaultLoadMoreView extends BaseLoadMoreView {

    /**
     * load view layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    /**
     * loading view
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * load fail view
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * load end view
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
