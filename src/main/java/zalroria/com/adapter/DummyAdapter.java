/*
 * Fills a RecyclerView with twenty copies of one layout chosen by the caller, binding no data, so
 * rows show the layout exactly as inflated.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DummyAdapter extends RecyclerView.Adapter<DummyAdapter.MyViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Holds only the most recently created holder and view; each onCreateViewHolder call
     * overwrites them.
     */
    MyViewHolder holder;
    private int layout;
    View view;

    public DummyAdapter(Context context, int layout){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.layout = layout;
    }

    public void setListContent() {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = inflater.inflate(layout, viewGroup, false);

        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Always twenty rows, independent of any data.
        return 20;
    }

    //Holder Class
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
