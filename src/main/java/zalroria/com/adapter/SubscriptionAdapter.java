/*
 * Lists subscription packages, each showing its name, an HTML-formatted price and a subscribe
 * button. Activated packages (isActivated 1) show the "subscribed" text and their end date.
 * Pressing the button forwards a package that is not active to SubscriptionListener and only shows
 * a toast for an active one. updateSubscription puts a changed package back at its old position
 * and rebinds that row.
 */
package zalroria.com.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zalroria.com.R;
import zalroria.com.listeners.SubscriptionListener;
import zalroria.com.model.account.subscriptions.PackageList;
import zalroria.com.utils.Common;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyViewHolder> {
    private Context context;
    private List<PackageList> packageList;
    private SubscriptionListener subscriptionListener;

    public SubscriptionAdapter(Context context, List<PackageList> packageList, SubscriptionListener subscriptionListener) {
        this.context = context;
        this.packageList = packageList;
        this.subscriptionListener = subscriptionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The amount is inserted into the subscription_price string resource, and Html.fromHtml
        // turns its markup into styled text.
        holder.tv_subscription_price.setText(Html.fromHtml(context.getString(R.string.subscription_price,packageList.get(position).getAmount())));
        holder.tvTitle.setText(packageList.get(position).getPackName());
        if(packageList.get(position).getIsActivated()==1) {
            holder.subscribe.setText(context.getString(R.string.subscribed));
            // The end date text comes from Common.getSubscriptionEndDate and is made visible only
            // for active packages.
            holder.tvPackageValidity.setText(Common.INSTANCE.getSubscriptionEndDate(packageList.get(position).getEndDate()));
            holder.tvPackageValidity.setVisibility(View.VISIBLE);
        }
        holder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activation is checked at tap time from the list, so an item replaced through
                // updateSubscription is seen with its new state.
                if (packageList.get(position).getIsActivated()!=1) {
                    subscriptionListener.onPackageSubscribed(packageList.get(position));
                }
               else {
                    Toast.makeText(context, "Already subscribed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subscription_price, tvTitle,tvPackageValidity;
        Button subscribe;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_subscription_price = itemView.findViewById(R.id.tv_subscription_price);
            tvPackageValidity=itemView.findViewById(R.id.tv_package_validity);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            subscribe = itemView.findViewById(R.id.subscribe_now);
        }
    }

    public void updateSubscription(PackageList subscriptionItem) {
        // indexOf finds the position using the list's equality check; if the package is not
        // present it returns -1 and nothing changes.
        int index = packageList.indexOf(subscriptionItem);
        if (index > -1) {
            // Removing and then adding at the same index puts the new object in the old slot, so
            // no other position shifts.
            packageList.remove(index);
            packageList.add(index, subscriptionItem);
            notifyItemChanged(index);
        }
    }

}
