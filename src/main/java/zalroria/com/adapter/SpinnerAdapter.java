/*
 * Supplies country rows to a spinner, showing each Countries entry's country code both in the
 * closed spinner and in its drop-down list. getView and getDropDownView both route through
 * getCustomView, which reads from the list passed to the constructor, the same list handed to
 * ArrayAdapter.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zalroria.com.R;
import zalroria.com.model.staticcontents.Countries;

public class SpinnerAdapter extends ArrayAdapter<Countries> {

    private Context ctx;
    private ArrayList<Countries> contentArray;

    public SpinnerAdapter(Context ctx, ArrayList<Countries> objects) {
        super(ctx, R.layout.spinner_row_country, objects);
        this.ctx = ctx;
        contentArray = objects;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, whatever convertView holds.
        View row = inflater.inflate(R.layout.spinner_row_country, parent, false);
        TextView tvCountrycode = row.findViewById(R.id.tv_country);
        tvCountrycode.setText(contentArray.get(position).getCountryCode());
        return row;
    }
}
