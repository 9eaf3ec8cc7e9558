package app.pool;

/**
 * Whether a pooled object is in its pool: FactoryPools marks it recycled when it goes back and
 * not recycled when it is handed out (Glide's StateVerifier, whose setter Glide keeps to its own
 * package).
 */
public final class StateVerifier {

    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
