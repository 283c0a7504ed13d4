package zalroria.com.model.listallvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResAllVideos {
    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    @SerializedName("responseStatus")
    @Expose
    private int responseStatus;

    @SerializedName("response")
    @Expose
    private GenreVideos response;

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

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    public GenreVideos getResponse() {
        return response;
    }

    public void setResponse(GenreVideos response) {
        this.response = response;
    }
}
