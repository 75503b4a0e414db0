/*
 * Lists ad units in a RecyclerView, each row showing an ad type label derived from the unit's
 * config and the unit's aduuid, and passes row taps to the caller as the list index. getAdType
 * turns the config's secondary type and ad type into the label that is shown. LinearViewHolder
 * looks up each row's views once, when the row is created.
 */
package com.tradplus.meditaiton.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.meditaiton.response.VisualResponse;
import com.tradplus.meditaiton.tools.R;

import java.util.ArrayList;

public class LinearViewAdapter extends RecyclerView.Adapter<LinearViewAdapter.LinearViewHolder> {
    private ArrayList<VisualResponse.AdUnit> mData;
    private Context context;
    private OnItemClickListener listener;

    public LinearViewAdapter(Context context, ArrayList<VisualResponse.AdUnit> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mData = data;
        listener = onItemClickListener;
    }

    @Override
    public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_uidinfo_item, parent, false));

    }

    @Override
    public void onBindViewHolder(LinearViewHolder holder, final int position) {
        // The label comes from getAdType and can be an empty string.
        holder.tvAdType.setText(getAdType(mData.get(position)));
        holder.tvAdUnitId.setText(mData.get(position).getAduuid());

        holder.ll_adview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives the bind-time index and maps it back into the list it gave
                // the constructor.
                listener.onClick(position);
            }
        });
    }

    /**
     * Builds the label from the unit's config. A null config gives "". A secType of 2, 3 or 4
     * gives native-banner, native-draw or native-splash. Any other secType above 1 gives "". For
     * secType 1 or below, the config's own ad type is used, except that "interstitial-video" is
     * shown as "rewarded-video". Example: secType 0 with ad type "banner" gives "banner", and
     * secType 7 gives "".
     */
    private String getAdType(VisualResponse.AdUnit adUnit) {
        ConfigResponse adconf = adUnit.getAdconf();
        if (adconf == null) return "";
        int secType = adconf.getSecType();
        String adtype;
        switch (secType){
            case 2:
                adtype="native-banner";
                break;
            case 3:
                adtype="native-draw";
                break;
            case 4:
                adtype="native-splash";
                break;
            default:
                // Only a secType of 1 or below falls through to the config's ad type; any higher
                // value without its own case gets no label.
                if(secType > 1){
                    adtype="";
                }else if(TextUtils.equals("interstitial-video",adconf.getAdType())){
                    adtype="rewarded-video";
                }else {
                    adtype=adconf.getAdType();
                }
                break;

        }
       return adtype;
    }


    @Override
    public int getItemCount() {
        // size() is called on the list directly, so the list passed to the constructor must not be
        // null.
        return mData.size();
    }


    /**
     * Holds one row's two labels and its clickable container, looked up by id when the row is
     * inflated.
     */
    static class LinearViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAdType;
        private TextView tvAdUnitId;
        private LinearLayout ll_adview;

        public LinearViewHolder(View itemView) {
            super(itemView);
            this.tvAdType = (TextView) itemView.findViewById(R.id.tv_adtype);
            this.tvAdUnitId = (TextView) itemView.findViewById(R.id.tv_adUnitId);
            this.ll_adview = (LinearLayout) itemView.findViewById(R.id.ll_adview);

        }
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

}
