package proxy;

/**
 * A proxy seen as the owner of the callbacks it starts (see CommonCallback).
 */
public interface ProxyView {
}
