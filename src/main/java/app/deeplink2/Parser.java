package app.deeplink2;

public interface Parser<T> {
    /**
     * @param deeplink the JSON string of the deeplink
     * @return a typed object, if parse fails ,return null
     */
    T parse(String deeplink);
}
