package loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseLoadMoreView {
    /**
     * load more status: 1 default, 2 loading, 3 load failed, 4 load end
     */
    private int loadMoreStatus = 1;
    /**
     * 是否隐藏load end
     */
    /**
     * whether hide the load end
     */
    private boolean loadEndGone = false;

    /**
     * @return loading view
     */
    public abstract int getLayoutId();

    /**
     * @return  the loading view id
     */
    protected abstract int getLoadingViewId();

    /**
     * @return the load fail view id
     */
    protected abstract int getLoadFailViewId();

    /**
     * @return  the load end view id
     */
    protected abstract int getLoadEndViewId();

    /**
     * set the visibility of loading view or load fail view or load view
     * @param holder C base view holder
     */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case 2: // loading
                applyLoadingView(holder, true);
                applyFailView(holder, false);
                applyEndView(holder, false);
                break;
            case 3: // load failed
                applyLoadingView(holder, false);
                applyFailView(holder, true);
                applyEndView(holder, false);
                break;
            case 4: // load end
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, true);
                break;
            case 1: // default
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, false);
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param holder baseViewHolder
     * @param visible setLoadingVisible
     */
    private void applyLoadingView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    /**
     *
     * @param holder baseViewHolder
     * @param visible setLoadFailVisible
     */
    private void applyFailView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    /**
     *  @param holder baseViewHolder
     *@param visible setLoadEndVisible
     */
    private void applyEndView(BaseViewHolder holder, boolean visible) {
        int id = getLoadEndViewId();
        if (id != 0) {
            holder.setVisible(id, visible);
        }
    }

    /**
     * update loading status
     *@param newStatus load status
     */
    public void setLoadMoreStatus(int newStatus) {
        this.loadMoreStatus = newStatus;
    }

    /**
     *
     * @return loadMoreStatus
     */
    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     *
     * @return loadEndGone
     */
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0?true:loadEndGone;
    }

    /**
     *  set loadEndGone value
     * @param endGone loadEndGone
     */
    public final void setLoadEndGone(boolean endGone) {
        this.loadEndGone = endGone;
    }
}
