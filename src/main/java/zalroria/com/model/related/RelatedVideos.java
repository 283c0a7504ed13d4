/*
 * Groups two independent lists, relatedObject and mainObject; the getters return the exact list
 * references last set, or null when never set.
 */
package zalroria.com.model.related;

import java.util.List;

public class RelatedVideos {
    private java.util.List<RelatedObject> relatedObject;
    private java.util.List<MainObject> mainObject;

    public List<RelatedObject> getRelatedObject() {
        return relatedObject;
    }

    public void setRelatedObject(List<RelatedObject> relatedObject) {
        this.relatedObject = relatedObject;
    }

    public List<MainObject> getMainObject() {
        return mainObject;
    }

    public void setMainObject(List<MainObject> mainObject) {
        this.mainObject = mainObject;
    }
}
