/*
 * Feeds a RecyclerView from a list of language names and inflates item_language as one TextView
 * per row. Taps are reported by position to the single listener that the owner sets. setList swaps
 * the list without calling any notify method.
 */
package com.calratro.nortarel.fnote.setting.selectLanguage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.nortarel.fnote.R;

import java.util.ArrayList;

/**
 * One text row per language; a tap reports the row's position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private ArrayList<String> list = new ArrayList<>();
    private RecyclerAdapterListener recyclerAdapterListener;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next bind.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void setRecyclerAdapterListener(RecyclerAdapterListener recyclerAdapterListener) {
        this.recyclerAdapterListener = recyclerAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder, not on each bind, and getAdapterPosition
            // is read at tap time, so a recycled row reports its current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerAdapterListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface RecyclerAdapterListener {
        void onClick(int position);
    }
}
