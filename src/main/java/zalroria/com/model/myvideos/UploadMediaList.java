/*
 * An empty class: it declares no fields or methods of its own.
 */
package zalroria.com.model.myvideos;

public class UploadMediaList {
}
