/*
 * Base for the home list holders: onBind records the bound position, exposed by
 * getCurrentPosition, then calls clear so each subclass can reset its views.
 */
package zalroria.com.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

   private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }


    protected abstract void clear();
}
