/*
 * Logout reply carrying only the code and message from ResBase.
 */
package zalroria.com.model.account.logout;

import zalroria.com.model.base.ResBase;

public class ResLogout extends ResBase {
}
