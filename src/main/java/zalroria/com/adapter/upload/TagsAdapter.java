/*
 * Shows tag names as a list and reports a tapped name through OnItemClickListner. filterList swaps
 * in a new list and redraws every row, so callers can show a narrowed set of names and later
 * restore the full one.
 */
package zalroria.com.adapter.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zalroria.com.R;

/**
 * Lists tag names; tapping one hands it to OnItemClickListner with value 1 (add it as a chip).
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {
    private ArrayList<String> names;
    private OnItemClickListner onItemClickListner;

    public TagsAdapter(ArrayList<String> names, OnItemClickListner onItemClickListner) {
        this.names = names;
        this.onItemClickListner = onItemClickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The name is captured at bind time; binding the holder again for another position
        // installs a new listener with that position's name.
        final String name = names.get(position);
        holder.tvTagName.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClicked(name, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void filterList(ArrayList<String> filterdNames) {
        // The given list is kept by reference, not copied, so later edits to it appear on the next
        // redraw.
        names = filterdNames;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTagName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTagName = itemView.findViewById(R.id.textViewName);
        }
    }

    public interface OnItemClickListner {
        /**
         * Called with the tapped name as txt; this adapter always passes 1 as value.
         */
        void onItemClicked(String txt, int value);
    }
}
