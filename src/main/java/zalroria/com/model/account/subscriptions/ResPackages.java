/*
 * Package list reply built on ResBase; packageList is null, not empty, when the key is missing
 * from the JSON.
 */
package zalroria.com.model.account.subscriptions;

import zalroria.com.model.base.ResBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResPackages extends ResBase {
    @SerializedName("packageList")
    @Expose
    private List<PackageList> packageList;

    public List<PackageList> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageList> packageList) {
        this.packageList = packageList;
    }
}
