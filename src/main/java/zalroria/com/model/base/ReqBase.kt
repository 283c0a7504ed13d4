/*
 * Gives each request body a timeZone read from App.TIME_ZONE.
 */
package zalroria.com.model.base

import zalroria.com.App

abstract class ReqBase {
    val timeZone: String = App.TIME_ZONE
}
