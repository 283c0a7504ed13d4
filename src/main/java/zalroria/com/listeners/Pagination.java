/*
 * Single no-argument callback, onLoadMore, that an implementer supplies.
 */
package zalroria.com.listeners;

public interface Pagination {
    void onLoadMore();
}
