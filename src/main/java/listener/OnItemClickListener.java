package listener;

/**
 * Told which item of a list adapter was tapped.
 *
 * @param <T> the type of the items
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T data);
}
