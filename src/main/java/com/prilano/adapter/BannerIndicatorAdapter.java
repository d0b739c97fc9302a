/*
 * Draws a row of round dots, one per banner. The dot at the index given to the constructor gets
 * the main colour and every other dot gets the gray one. Each dot is a bare View sized in code,
 * with a new oval drawable set as its background on each bind, so no layout file is used.
 */
package com.prilano.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.services.model.Banner;

import java.util.ArrayList;

/**
 * One dot a banner; the selected banner's dot is drawn in colorMain.
 */
public class BannerIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Banner> banners;
    /**
     * Fixed at construction, so moving the highlight to another dot takes a new adapter.
     */
    private final int selected;

    public BannerIndicatorAdapter(Context context, ArrayList<Banner> banners, int selected) {
        this.context = context;
        this.banners = banners;
        this.selected = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 8 dp in pixels, truncated by the cast: density 2.0 gives 16 px and density 1.5 gives 12
        // px.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Half a dot on each side and a full dot above and below, so at 16 px neighbouring dots
        // sit 8 + 8 = 16 px apart.
        params.setMargins(size / 2, size, size / 2, size);
        View dot = new View(context);
        dot.setLayoutParams(params);
        return new RecyclerView.ViewHolder(dot) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(context.getColor(position == selected ? R.color.colorMain : R.color.colorSystemGray5));
        holder.itemView.setBackground(shape);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
