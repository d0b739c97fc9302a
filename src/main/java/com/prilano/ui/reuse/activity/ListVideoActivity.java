/*
 * A paged list of videos on PagedListActivity. It sorts them by popularity or leaves the server's
 * order, depending on KEY_BUNDLE_TYPE_ACTION, and a tap opens the video's detail screen by its
 * nid.
 */
package com.prilano.ui.reuse.activity;

import android.content.Intent;

import com.prilano.adapter.ItemAdapter;
import com.prilano.adapter.VideoAdapter;
import com.prilano.services.MyServices;
import com.prilano.services.model.Content;
import com.prilano.services.model.Contents;
import com.prilano.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;

public class ListVideoActivity extends PagedListActivity<Content> {
    /**
     * Server-side sort key, sent as the orderby parameter.
     */
    private String orderbyPopular = "ib.field_bestsellers_value";

    @Override
    protected Call<Contents> request(MyServices myServices, int page) {
        // popularVideo lists the most borrowed first; newVideo keeps the server's order, newest first.
        String orderby = "popularVideo".equals(getIntent().getStringExtra("KEY_BUNDLE_TYPE_ACTION"))
                ? "&orderby=" + orderbyPopular : "";
        // For popularVideo, page 2 ends in "&orderby=ib.field_bestsellers_value&page=2"; any other
        // action leaves orderby out.
        return myServices.getContents("http://library.example/silovelibrarydotnet//get_videos.json?uid=" + Utils.getUid() + orderby + "&page=" + page);
    }

    @Override
    protected ItemAdapter<Content> createAdapter(ArrayList<Content> items) {
        return new VideoAdapter(this, items, 1);
    }

    @Override
    protected void onItemClick(Content item) {
        // VideoDetailActivity reads the nid from this extra to request the detail.
        startActivity(new Intent(this, VideoDetailActivity.class)
                .putExtra("KEY_BUNDLE_NID", item.getNid()));
    }
}
