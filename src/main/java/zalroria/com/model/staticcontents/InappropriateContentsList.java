package zalroria.com.model.staticcontents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InappropriateContentsList {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("reportLines")
    @Expose
    private String reportLines;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReportLines() {
        return reportLines;
    }

    public void setReportLines(String reportLines) {
        this.reportLines = reportLines;
    }
}
