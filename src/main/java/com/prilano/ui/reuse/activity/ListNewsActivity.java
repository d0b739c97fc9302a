/*
 * A paged list of news. PagedListActivity does the loading and the scrolling; this class only
 * gives the page request, a full-width adapter and what a tap does.
 */
package com.prilano.ui.reuse.activity;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.adapter.ItemAdapter;
import com.prilano.adapter.NewsAdapter;
import com.prilano.services.MyServices;
import com.prilano.services.model.ArrayNews;
import com.prilano.services.model.News;
import com.prilano.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;

public class ListNewsActivity extends PagedListActivity<News> {

    @Override
    protected Call<ArrayNews> request(MyServices myServices, int page) {
        // An absolute URL, so Retrofit ignores the base URL; page comes from PagedListActivity and
        // starts at 1.
        return myServices.getArrayNews("http://library.example/silovelibrarydotnet//get_news.json?uid=" + Utils.getUid() + "&page=" + page);
    }

    @Override
    protected ItemAdapter<News> createAdapter(ArrayList<News> items) {
        // Type 1 gives full-width rows for the vertical list.
        return new NewsAdapter(this, items, 1);
    }

    @Override
    protected void onItemClick(News item) {
        // The same Custom Tab as a news item of the home screen.
        String url = "http://library.example/tm/news/" + item.getNid();
        // Opens the page in a Custom Tab tinted with the main colour rather than in an app screen.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getColor(R.color.colorMain));
        builder.build().launchUrl(this, Uri.parse(url));
    }
}
