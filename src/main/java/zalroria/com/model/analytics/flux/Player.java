/*
 * An empty class; no fields or methods are declared here.
 */
package zalroria.com.model.analytics.flux;

public class Player {
}
