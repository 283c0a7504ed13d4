/*
 * Declares no fields and, unlike the other replies, does not extend ResBase.
 */
package zalroria.com.model.account.payment;

public class ResClientToken {
}
