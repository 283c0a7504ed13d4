/*
 * Supplies spinner rows for privacy choices from a list of items, each carrying an image resource
 * and a title. Both the closed view and the dropdown rows come from getCustomView, which binds the
 * item at the given position into the layout passed to the constructor.
 */
package zalroria.com.adapter.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import zalroria.com.R;
import zalroria.com.model.upload.ModelPrivacySpinnerItem;

/**
 * Spinner adapter for the privacy choices: each row shows the item's icon and title, in the
 * closed spinner and in its dropdown alike.
 */
public class AdapterSpinnerPrivacy extends ArrayAdapter<ModelPrivacySpinnerItem> {

    /**
     * Layout inflated for every row; it must contain iv_privacy_icon and tv_privacy_title, because
     * getCustomView looks both up and writes to them.
     */
    private int resource;
    private ArrayList<ModelPrivacySpinnerItem> items;

    public AdapterSpinnerPrivacy(Context context, int resource, ArrayList<ModelPrivacySpinnerItem> items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its icon and title are overwritten; a new row is
        // inflated without attaching it to the parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ModelPrivacySpinnerItem item = items.get(position);
        ImageView ivPrivacy = row.findViewById(R.id.iv_privacy_icon);
        TextView tvPrivacy = row.findViewById(R.id.tv_privacy_title);
        ivPrivacy.setImageResource(item.getImage());
        tvPrivacy.setText(item.getTitle());
        return row;
    }
}
