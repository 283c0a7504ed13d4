package zalroria.com.model.staticcontents;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResAllStatic extends ResBase {
    @SerializedName("countries")
    @Expose
    private ArrayList<Countries> countries;

    @SerializedName("tags")
    @Expose
    private ArrayList<Tags> tags;

    @SerializedName("genreList")
    @Expose
    private ArrayList<GenreList> genreList;

    @SerializedName("inappropriateContentsList")
    @Expose
    private ArrayList<InappropriateContentsList> inappropriateContentsList;

    public ArrayList<Countries> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<Countries> countries) {
        this.countries = countries;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public ArrayList<GenreList> getGenreList() {
        return genreList;
    }

    public void setGenreList(ArrayList<GenreList> genreList) {
        this.genreList = genreList;
    }

    public ArrayList<InappropriateContentsList> getInappropriateContentsList() {
        return inappropriateContentsList;
    }

    public void setInappropriateContentsList(ArrayList<InappropriateContentsList> inappropriateContentsList) {
        this.inappropriateContentsList = inappropriateContentsList;
    }
}
