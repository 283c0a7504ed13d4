/*
 * Profile response holding a responseCode String and a UserModal; it does not extend ResBase, so
 * only these two keys are read.
 */
package zalroria.com.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResProfile implements Serializable {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    /**
     * UserModal is Serializable too, so this object can be Java-serialized without a
     * NotSerializableException.
     */
    @SerializedName("userModal")
    @Expose
    private UserModal userModal;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public UserModal getUserModal() {
        return userModal;
    }

    public void setUserModal(UserModal userModal) {
        this.userModal = userModal;
    }
}
