/*
 * Sign-up reply with only the inherited ResBase code and message.
 */
package zalroria.com.model.account.signup;

import zalroria.com.model.base.ResBase;

public class ResSignUp extends ResBase {
}
