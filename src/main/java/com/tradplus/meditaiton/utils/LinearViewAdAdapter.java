/*
 * Shows a list of waterfall ad sources in a RecyclerView, one row per entry with the source name
 * and its placement id, and reports row taps to the caller as a list index. The adapter keeps the
 * list it is given rather than a copy, so the caller can use the reported index to look up the
 * entry in that same list.
 */
package com.tradplus.meditaiton.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.meditaiton.tools.R;

import java.util.List;

public class LinearViewAdAdapter extends RecyclerView.Adapter<LinearViewAdAdapter.LinearViewHolder> {
    private Context context;
    private List<ConfigResponse.WaterfallBean> waterfallBeans;
    private OnItemClickListener listener;

    public LinearViewAdAdapter(Context context, List<ConfigResponse.WaterfallBean> waterfallBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.waterfallBeans = waterfallBeans;
        listener = onItemClickListener;
    }

    @Override
    public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached to the parent, because RecyclerView adds each
        // row to the list itself.
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ad_info_item, parent, false));

    }

    @Override
    public void onBindViewHolder(LinearViewHolder holder, final int position) {
        // Both labels read from the same list entry: the name, then the placement id from that
        // entry's config bean.
        holder.network_name.setText(waterfallBeans.get(position).getName());
        holder.tv_network_id.setText(waterfallBeans.get(position).getConfigBean().getPlacementId());

        // Every bind sets a new listener on the row, replacing the one from the row's previous
        // use, so a tap reports the position the row was last bound to.
        holder.ll_network_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of failing.
        return waterfallBeans != null ? waterfallBeans.size() : 0;
    }


    static class LinearViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_network_id;
        private TextView network_name;
        private LinearLayout ll_network_ad;

        public LinearViewHolder(View itemView) {
            super(itemView);
            this.network_name = (TextView) itemView.findViewById(R.id.network_name);
            this.tv_network_id = (TextView) itemView.findViewById(R.id.tv_network_id);
            this.ll_network_ad = (LinearLayout) itemView.findViewById(R.id.ll_network_ad);

        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
