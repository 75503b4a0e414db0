/*
 * Shows one row per registered network in a RecyclerView, telling whether its SDK and its
 * mediation adapter were found and, when both were, their versions. Rows are built from the
 * layout_network layout and filled from IntergrateBean flags and strings in onBindViewHolder. A
 * tap on a row's info area reports the row position to the caller's OnItemClickListener.
 */
package com.tradplus.meditaiton.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.meditaiton.tools.R;

import java.util.List;

public class LinearIntergrateAdapter extends RecyclerView.Adapter<LinearIntergrateAdapter.LinearViewHolder> {


    /**
     * Kept by reference, not copied, so getItemCount follows the list's current size; a null list
     * makes getItemCount throw NullPointerException.
     */
    private List<IntegrateUtils.IntergrateBean> mIntergrateBeans;
    private Context context;
    private OnItemClickListener listener;

    public LinearIntergrateAdapter(Context context, List<IntegrateUtils.IntergrateBean> intergrateBeans,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mIntergrateBeans = intergrateBeans;
        this.listener = onItemClickListener;
    }

    @Override
    public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_network,parent,false));
    }

    /**
     * Picks one of four states from the flags. Both found shows the two version strings. SDK only
     * shows "SDK Found" and a red "Missing Adapter". Adapter only shows "Adapter Found" and a red
     * "Missing SDK". Neither leaves every status field blank after the reset below.
     */
    @Override
    public void onBindViewHolder(LinearViewHolder holder, @SuppressLint("RecyclerView") int position) {
        IntegrateUtils.IntergrateBean intergrateBean = mIntergrateBeans.get(position);
        boolean isHasSDK = intergrateBean.isHasNW();
        boolean isHasAdapter = intergrateBean.isHasTP();
        String nwName = intergrateBean.getNwName();
        String adapterCode = intergrateBean.getAdapterCode();
        String networkCode = intergrateBean.getNetworkCode();


        holder.networkName.setText(nwName);
        // A reused row starts blank and in the name's colour, so no earlier network's status stays.
        holder.tv_sdk.setText("");
        holder.tv_network_version.setText("");
        holder.tv_adapter.setText("");
        holder.tv_adapter_version.setText("");
        holder.tv_sdk.setTextColor(holder.networkName.getTextColors());
        holder.tv_adapter.setTextColor(holder.networkName.getTextColors());

        if (isHasSDK && isHasAdapter) {
            holder.tv_network_version.setText(networkCode);
            holder.tv_adapter_version.setText(adapterCode);
        } else if (isHasSDK) {
            holder.tv_sdk.setText("SDK Found");
            holder.tv_adapter.setText("Missing Adapter");
            holder.tv_adapter.setTextColor(Color.RED);
        } else if (isHasAdapter) {
            holder.tv_adapter.setText("Adapter Found");
            holder.tv_sdk.setText("Missing SDK");
            holder.tv_sdk.setTextColor(Color.RED);
        }

        // Passes the position captured at bind time, not the holder's current one; a null listener
        // makes each tap throw NullPointerException.
        holder.ll_network_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mIntergrateBeans.size();
    }

    /**
     * Looks up each row view once when the holder is created, so every later bind reuses the same
     * views.
     */
    static class LinearViewHolder extends RecyclerView.ViewHolder{
        private TextView networkName,tv_sdk,tv_network_version, tv_adapter;
        private TextView tv_adapter_version;
        private LinearLayout ll_network_info;


        public LinearViewHolder(View itemView) {
            super(itemView);
            networkName = itemView.findViewById(R.id.network);
            tv_sdk = itemView.findViewById(R.id.tv_sdk);
            tv_network_version = itemView.findViewById(R.id.tv_network_version);
            tv_adapter = itemView.findViewById(R.id.tv_adapter);
            tv_adapter_version = itemView.findViewById(R.id.tv_adapter_version);
            ll_network_info = itemView.findViewById(R.id.ll_network_info);
        }
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }

}
