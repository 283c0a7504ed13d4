package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllVideos {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    @SerializedName("response")
    @Expose
    private VideoPage response;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public VideoPage getResponse() {
        return response;
    }

    public void setResponse(VideoPage response) {
        this.response = response;
    }
}
