package zalroria.com.model.related;

import zalroria.com.model.dashboard.home.HomePageList;

/**
 * A related video: the same item as the home feed's.
 */
public class RelatedObject extends HomePageList {
}
