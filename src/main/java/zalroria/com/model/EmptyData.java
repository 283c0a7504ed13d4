/*
 * Public string fields for comment details plus a response code and message.
 */
package zalroria.com.model;

public class EmptyData {
    public String comment;
    public String commentedDate;
    public String id;
    public String responseCode;
    public String responseMessage;
}
