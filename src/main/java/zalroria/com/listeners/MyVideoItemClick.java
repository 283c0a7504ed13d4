/*
 * Interface with two callbacks, each given the ContentListMyvideos entry that a click concerns.
 */
package zalroria.com.listeners;

import zalroria.com.model.myvideos.ContentListMyvideos;

public interface MyVideoItemClick {
    void OnMyVideoItemClicked(ContentListMyvideos contentListMyvideos);

    void onVideoEditClicked(ContentListMyvideos data);

}
