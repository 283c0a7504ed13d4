/*
 * Stand-in for SearchableSpinner (in.galaxyofandroid.spinerdialog), which no registry serves:
 * SpinnerDialog, a list dialog with a search box that narrows the list as the user types. Tapping
 * an item closes the dialog and reports the item with its position in the original list. Its views
 * are built in code.
 */
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class SpinnerDialog {

    private final Activity activity;
    private final ArrayList<String> items;
    private final String dialogTitle;
    private final String closeTitle;
    private OnSpinerItemClick listener;

    private int titleColor = Color.BLACK;
    private int searchIconColor = Color.GRAY;
    private int searchTextColor = Color.BLACK;
    private int itemColor = Color.BLACK;
    private int itemDividerColor = Color.LTGRAY;
    private int closeColor = Color.BLACK;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String dialogTitle, String closeTitle) {
        this.activity = activity;
        this.items = items;
        this.dialogTitle = dialogTitle;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick listener) {
        this.listener = listener;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setSearchIconColor(int color) {
        searchIconColor = color;
    }

    public void setSearchTextColor(int color) {
        searchTextColor = color;
    }

    public void setItemColor(int color) {
        itemColor = color;
    }

    public void setItemDividerColor(int color) {
        itemDividerColor = color;
    }

    public void setCloseColor(int color) {
        closeColor = color;
    }

    public void showSpinerDialog() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(activity);
        title.setText(dialogTitle);
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);

        LinearLayout searchRow = new LinearLayout(activity);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView searchIcon = new ImageView(activity);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        searchIcon.setColorFilter(searchIconColor);
        searchRow.addView(searchIcon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        EditText search = new EditText(activity);
        search.setSingleLine(true);
        search.setHint("Search");
        search.setTextColor(searchTextColor);
        searchRow.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(searchRow);

        // positions[i] is the place in items of the i-th row shown.
        final ArrayList<Integer> positions = new ArrayList<>();
        final ArrayList<String> shown = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(itemColor);
                return row;
            }
        };
        filter("", shown, positions);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(itemDividerColor));
        list.setDividerHeight(1);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView close = new TextView(activity);
        close.setText(closeTitle);
        close.setTextColor(closeColor);
        close.setGravity(Gravity.END);
        close.setPadding(pad, pad, 0, pad / 2);
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), shown, positions);
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            int original = positions.get(position);
            dialog.dismiss();
            if (listener != null) listener.onClick(items.get(original), original);
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Fills shown with the items that contain query (ignoring case) and positions with their places. */
    private void filter(String query, ArrayList<String> shown, ArrayList<Integer> positions) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        positions.clear();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (item.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(item);
                positions.add(i);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
