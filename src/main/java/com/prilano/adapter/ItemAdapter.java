/*
 * Binds a list of News or its subclasses into cards built from one inflated layout, loads each
 * cover with Glide and passes taps to an optional listener. The list is held by reference, so a
 * caller that adds to it and then calls notifyDataSetChanged sees the new items without building a
 * new adapter.
 */
package com.prilano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.ilovelibrary.v3.patch1.lampangvc.databinding.ItemContentBinding;
import com.prilano.services.model.News;

import java.util.ArrayList;

/**
 * Shows each item's cover and title. Type 0 is a home row (fixed-width items side by side), type 1
 * a list screen (full-width rows).
 */
public class ItemAdapter<T extends News> extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<T> items;
    private final int type;
    /**
     * Optional; while it is null, taps on items do nothing.
     */
    private OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public ItemAdapter(Context context, ArrayList<T> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root gets no layout params from the XML; they are set
        // just below instead.
        ItemContentBinding binding = ItemContentBinding.inflate(LayoutInflater.from(context));
        // Type 0 gives 140 dp, for example 420 px at density 3; any other type fills the parent's
        // width.
        int width = type == 0
                ? (int) (140 * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        holder.binding.title.setText(item.getNode_title());
        Glide.with(context)
                .load(item.getCoverurl())
                .error(R.drawable.splash_screen)
                .placeholder(R.drawable.splash_screen)
                .into(holder.binding.image);
        // The handler holds the position and item of this bind, and a later rebind of the holder
        // replaces it.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the binding so each bind reaches the title and image without looking them up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemContentBinding binding;

        ViewHolder(ItemContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
