package zalroria.com.model.search;

/**
 * A search result: the same video item as the genre lists'.
 */
public class UploadedDataList extends zalroria.com.model.listallvideos.UploadedDataList {
}
