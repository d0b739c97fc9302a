/*
 * Binds Content items exactly as ItemAdapter does, adding nothing but its own type.
 */
package com.prilano.adapter;

import android.content.Context;

import com.prilano.services.model.Content;

import java.util.ArrayList;

public class VideoAdapter extends ItemAdapter<Content> {

    public VideoAdapter(Context context, ArrayList<Content> items, int type) {
        super(context, items, type);
    }
}
