/*
 * Declares an empty class with no fields or behavior.
 */
package zalroria.com.model.analytics

class BaseAnalyticResponse
