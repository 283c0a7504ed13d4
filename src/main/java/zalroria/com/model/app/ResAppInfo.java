/*
 * App information reply holding the about, terms and FAQ texts as strings next to the ResBase code
 * and message.
 */
package zalroria.com.model.app;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResAppInfo extends ResBase {
    /**
     * Each text stays null when its key is missing, so callers must check it before showing it.
     */
    @SerializedName("aboutUs")
    @Expose
    private String aboutUs;

    @SerializedName("terms")
    @Expose
    private String terms;

    @SerializedName("faq")
    @Expose
    private String faq;

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
