package loadmore;

public class LoadMoreView extends DefaultLoadMoreView {
    public LoadMoreView() {
        // start in the load end state
        setLoadMoreStatus(4);
        setLoadEndGone(true);
    }
}
