/*
 * Shows link-mode codes as clickable text rows: setData swaps in a new list and redraws,
 * onBindViewHolder turns each code into a mode name through getModeName, falling back to the bare
 * number, and a click passes the code itself to the listener.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per link mode, named after the mode; a click hands on the row's link-mode code.
 */
public class ConfigOtherModelAdapter extends RecyclerView.Adapter<ConfigOtherModelAdapter.ViewHolder> {
    private final Context mContext;
    private final OnItemClickListener mListener;
    private List<Integer> mLinkModes = new ArrayList<>();

    public ConfigOtherModelAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<Integer> linkModes) {
        // The list is kept by reference and must not be null, since getItemCount calls size() on
        // it.
        mLinkModes = linkModes;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_other_model, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int linkMode = mLinkModes.get(position);
        int name = getModeName(linkMode);
        ((TextView) holder.itemView).setText(name != 0 ? mContext.getString(name) : String.valueOf(linkMode));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkMode is captured per bind, so the Bluetooth row hands over 7 wherever it
                // sits in the list.
                mListener.onItemClick(linkMode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLinkModes.size();
    }

    /**
     * @return the name of a mode that has a config screen, or 0
     */
    private static int getModeName(int linkMode) {
        switch (linkMode) {
            case 1:
                return R.string.config_mode_ez;
            case 2:
                return R.string.config_mode_ap;
            case 4:
                return R.string.config_mode_camera;
            case 7:
                return R.string.config_mode_bluetooth;
            case 8:
                return R.string.config_mode_wired;
            // Any other code, such as 3, 5 or 6, gets 0, and the caller then prints the number
            // instead.
            default:
                return 0;
        }
    }

    public interface OnItemClickListener {
        /**
         * The adapter passes the link-mode code here, not the row position.
         */
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
