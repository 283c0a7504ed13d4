/*
 * Single callback, handed the UploadedDataList entry that was clicked.
 */
package zalroria.com.listeners;

import zalroria.com.model.search.UploadedDataList;

public interface SearchItemClick {
    void OnVideoItemClicked(UploadedDataList uploadedDataList);
}
