/*
 * Shows a single status row: while its text is empty a progress bar spins, and show(message)
 * replaces that text and refreshes the row so the message appears and the spinner hides.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zalroria.com.R;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.MyViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    MyViewHolder holder;
    View view;

    private ArrayList<String> info = new ArrayList<>();

    public InfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is seeded with one empty entry so there is always a row 0 for show() to set;
        // set(0) on an empty list would throw.
        info.add("");
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = inflater.inflate(R.layout.info_common, viewGroup, false);

        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.msg.setText(info.get(position));

        // Empty text is the loading state, so show("") brings the spinner back.
        if (info.get(position).equals(""))
            holder.progressBar.setVisibility(View.VISIBLE);
        else
            holder.progressBar.setVisibility(View.GONE);
    }

    public void show(String message) {
        info.set(0, message);
        // Only row 0 is refreshed, since the list never grows beyond one entry.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    //Holder Class
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(com.zalroria.R.id.progressBar);
            msg = itemView.findViewById(com.zalroria.R.id.info);

        }

        @Override
        public void onClick(View v) {

        }
    }


}
