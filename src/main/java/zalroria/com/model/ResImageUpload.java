/*
 * Public fields holding an image URL, a response code and message, and a UserModal.
 */
package zalroria.com.model;

import zalroria.com.model.profile.UserModal;

public class ResImageUpload {
    public String imageUrl;
    public String responseCode;
    public String responseMessage;
    public UserModal userModal;
}
