/*
 * Declares no fields or methods, so it holds no data.
 */
package zalroria.com.model.analytics.events;

public class Asset {
}
