/*
 * A response type with no fields beyond those ResBase declares.
 */
package zalroria.com.model.clearhistory;

import zalroria.com.model.base.ResBase;

public class resClearHistory extends ResBase {
}
