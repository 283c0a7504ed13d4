/*
 * Single no-argument callback, AddThumbnail, that an implementer supplies.
 */
package zalroria.com.listeners;

public interface ThumbnailClick {
    void AddThumbnail();
}
