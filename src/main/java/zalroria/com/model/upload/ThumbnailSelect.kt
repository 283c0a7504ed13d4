/*
 * Callback that tells a listener which thumbnail position was selected.
 */
package zalroria.com.model.upload

interface ThumbnailSelect {
    fun SelectedThumbnail(position: Int)
}
