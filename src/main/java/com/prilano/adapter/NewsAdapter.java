/*
 * Binds News items exactly as ItemAdapter does, adding nothing but its own type.
 */
package com.prilano.adapter;

import android.content.Context;

import com.prilano.services.model.News;

import java.util.ArrayList;

public class NewsAdapter extends ItemAdapter<News> {

    public NewsAdapter(Context context, ArrayList<News> items, int type) {
        super(context, items, type);
    }
}
