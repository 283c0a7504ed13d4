/*
 * A response type with no fields beyond those ResBase declares.
 */
package zalroria.com.model.myvideos;

import zalroria.com.model.base.ResBase;

public class ResUpdateVideoInfo extends ResBase {
}
