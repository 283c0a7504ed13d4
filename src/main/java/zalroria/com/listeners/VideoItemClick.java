/*
 * Two callbacks: one is given the clicked HomePageList entry, and OnAdvItemClicked takes no
 * arguments.
 */
package zalroria.com.listeners;

import zalroria.com.model.dashboard.home.HomePageList;

public interface VideoItemClick {
    void OnVideoItemClicked(HomePageList contentList);

    void OnAdvItemClicked();
}
