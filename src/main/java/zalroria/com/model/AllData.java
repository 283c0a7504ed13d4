/*
 * Empty class with no fields or methods, so it carries no data.
 */
package zalroria.com.model;

public class AllData {
}
