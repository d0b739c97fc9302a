/*
 * Wires the home screen's app bar, side drawer, pull-to-refresh and "view more" links, then
 * immediately opens MainhomeActivity and finishes itself. The home sections (banner pager, news,
 * three e-book lists and two video lists) are filled only when the swipe-refresh listener calls
 * requestDataFromApi. That method enqueues seven independent Retrofit calls. Each callback shows
 * or hides its own layout and, when data arrives, hands the list to a matching setup method that
 * binds a horizontal RecyclerView or ViewPager and its click handling. All UI state lives in the
 * shared view binding.
 */
package com.prilano.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityHomeBinding;
import com.prilano.adapter.BannerIndicatorAdapter;
import com.prilano.adapter.EbookAdapter;
import com.prilano.adapter.NewsAdapter;
import com.prilano.adapter.PagerBannerAdapter;
import com.prilano.adapter.VideoAdapter;
import com.prilano.services.MyServices;
import com.prilano.services.model.ArrayNews;
import com.prilano.services.model.Banner;
import com.prilano.services.model.Banners;
import com.prilano.services.model.Content;
import com.prilano.services.model.Contents;
import com.prilano.services.model.News;
import com.prilano.ui.mainhome.MainhomeActivity;
import com.prilano.ui.reuse.activity.BookDetailActivity;
import com.prilano.ui.reuse.activity.ListEbookActivity;
import com.prilano.ui.reuse.activity.ListNewsActivity;
import com.prilano.ui.reuse.activity.ListVideoActivity;
import com.prilano.ui.reuse.activity.SettingActivity;
import com.prilano.ui.reuse.activity.VideoDetailActivity;
import com.prilano.utils.Constant;
import com.prilano.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One onNavigationItemSelected method serves both the side drawer and the bottom navigation, since
 * both listener interfaces declare the same signature.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        Constant {
    /**
     * Log tag is the fully qualified class name, shared by every request callback and the banner
     * page listener.
     */
    private final String TAG = HomeActivity.class.getName();
    private ActivityHomeBinding binding;
    private View rootView;
    private Menu menu;
    /**
     * Sent as the orderby query value for both the popular e-book and the popular video requests.
     */
    private String orderbyPopular = "ib.field_bestsellers_value";
    /**
     * Sent as the orderby value only by the recommended e-book request.
     */
    private String orderbyRecommend = "recommend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set as the content view before the setup calls below,
        // because each of them reads views through it.
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        setContentView(rootView);

        setupAppbar();
        setupOnRefresh();
        setupViewMore();

        // Runs last, so every listener is attached before this activity hands off to the next
        // screen and finishes.
        setupHome();

    }

    public void setupHome() {
        // Application context is enough here because the intent targets an explicit activity
        // class; the extras pass a start URL and a login flag to the next screen.
        Intent i = new Intent(getApplicationContext(), MainhomeActivity.class);
        i.putExtra("KEY_BUNDLE_URL", "http://library.example/mobile/");
        i.putExtra("KEY_BUNDLE_LOGIN", true);
        startActivity(i);
        // Finishing removes this activity from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
        // Called right after startActivity and finish with zero animations, so the hand-off shows
        // no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the settings entry opens a screen; every other item, including bottom navigation
        // items, just falls through to closing the drawer.
        if (item.getItemId() == R.id.menu_setting_display) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        // Runs for every item, so the drawer is closed even when nothing was launched; returning
        // true marks the item as handled and selected.
        binding.drawerLayout.closeDrawer(binding.sideNavView);
        return true;
    }

    private void setupOnRefresh() {
        // The requests are asynchronous, so the spinner is cleared as soon as they are enqueued
        // rather than when their responses arrive.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            requestDataFromApi();
            if (binding.swipeRefreshLayout.isRefreshing()) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The seven calls do not depend on each other and may complete in any order, since each
     * callback touches only its own section layout.
     */
    private void requestDataFromApi() {
        requestBanner();
        requestNews();
        requestPopularEbook();
        requestNewEbook();
        requestRecEbook();
        requestPopularVideo();
        requestNewVideo();
    }

    /**
     * A new Retrofit instance is built per request; the service method is given a complete URL
     * carrying the user id from Utils, not just a relative path.
     */
    private void requestBanner() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getBanners("http://library.example/silovelibrarydotnet//get_banners.json?uid=" + Utils.getUid())
                .enqueue(new Callback<Banners>() {
                    @Override
                    public void onResponse(Call<Banners> call, Response<Banners> response) {
                        // For a non-2xx response body() is null, so the section is hidden and the
                        // method returns before reaching the isResult check.
                        if (!response.isSuccessful()) {
                            binding.layoutBanner.setVisibility(View.GONE);
                            return;
                        }
                        // A successful HTTP reply can still carry a false result flag, which also
                        // hides the banner area instead of binding an empty pager.
                        if (!response.body().isResult()) {
                            binding.layoutBanner.setVisibility(View.GONE);
                        } else {
                            binding.layoutBanner.setVisibility(View.VISIBLE);
                            setupBanner(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Banners> call, Throwable t) {
                        Log.d(TAG, "Request banner data fail : " + t);
                        // Any exception from hiding the layout is swallowed, so a failed banner
                        // request never throws out of the callback.
                        try {
                            binding.layoutBanner.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void requestNews() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getArrayNews("http://library.example/silovelibrarydotnet//get_news.json?uid=" + Utils.getUid())
                .enqueue(new Callback<ArrayNews>() {
                    @Override
                    public void onResponse(Call<ArrayNews> call, Response<ArrayNews> response) {
                        // Same three outcomes as the banner request: HTTP error hides, false
                        // result flag hides, true result shows the section and binds the news
                        // list.
                        if (!response.isSuccessful()) {
                            binding.layoutNews.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutNews.setVisibility(View.GONE);
                        } else {
                            binding.layoutNews.setVisibility(View.VISIBLE);
                            setupNews(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayNews> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutNews.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Popular e-books differ from new e-books only in the orderby parameter appended after the
     * uid.
     */
    private void requestPopularEbook() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid()
                        + "&orderby=" + orderbyPopular)
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        if (!response.isSuccessful()) {
                            binding.layoutPopularEbook.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutPopularEbook.setVisibility(View.GONE);
                        } else {
                            binding.layoutPopularEbook.setVisibility(View.VISIBLE);
                            setupPopularEbook(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutPopularEbook.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * No orderby parameter is sent here, so the list arrives in whatever order the server uses by
     * default.
     */
    private void requestNewEbook() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid())
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        if (!response.isSuccessful()) {
                            binding.layoutNewEbook.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutNewEbook.setVisibility(View.GONE);
                        } else {
                            binding.layoutNewEbook.setVisibility(View.VISIBLE);
                            setupNewEbook(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutNewEbook.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Same e-book endpoint with the recommend ordering; the result feeds the recommended section.
     */
    private void requestRecEbook() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid()
                        + "&orderby=" + orderbyRecommend)
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        if (!response.isSuccessful()) {
                            binding.layoutRecEbook.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutRecEbook.setVisibility(View.GONE);
                        } else {
                            binding.layoutRecEbook.setVisibility(View.VISIBLE);
                            setupRecEbook(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutRecEbook.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Video counterpart of the popular e-book request, using the same popular orderby value
     * against the videos endpoint.
     */
    private void requestPopularVideo() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContents("http://library.example/silovelibrarydotnet//get_videos.json?uid=" + Utils.getUid()
                        + "&orderby=" + orderbyPopular)
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        if (!response.isSuccessful()) {
                            binding.layoutPopularVideo.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutPopularVideo.setVisibility(View.GONE);
                        } else {
                            binding.layoutPopularVideo.setVisibility(View.VISIBLE);
                            setupPopularVideo(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutPopularVideo.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Like the new e-book request, no orderby value is added, so the server's default order is
     * used.
     */
    private void requestNewVideo() {
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContents("http://library.example/silovelibrarydotnet//get_videos.json?uid=" + Utils.getUid())
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        if (!response.isSuccessful()) {
                            binding.layoutNewVideo.setVisibility(View.GONE);
                            return;
                        }
                        if (!response.body().isResult()) {
                            binding.layoutNewVideo.setVisibility(View.GONE);
                        } else {
                            binding.layoutNewVideo.setVisibility(View.VISIBLE);
                            setupNewVideo(response.body().getOutput());
                        }
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request news data fail : " + t);
                        try {
                            binding.layoutNewVideo.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //Setup appbar
    private void setupAppbar() {
        setupSideNav();
        binding.appbar.layoutNotificationMenu.setOnClickListener(view -> {
        });
    }

    //Method for Side navigation
    private void setupSideNav() {
        // Opens the drawer from the start edge, which is left in left-to-right layouts and right
        // in right-to-left ones.
        binding.appbar.layoutHamburgerMenu.setOnClickListener(view -> {
            binding.drawerLayout.openDrawer(GravityCompat.START);
        });
        binding.sideNavView.setNavigationItemSelectedListener(this);
        // Raising the navigation view above its siblings lets it receive touches instead of the
        // content behind it.
        binding.sideNavView.bringToFront();

        // Reads from the first header view; the two TextViews are looked up inside that header,
        // not in the activity layout.
        View headerView = binding.sideNavView.getHeaderView(0);
        TextView navUserName = headerView.findViewById(R.id.txt_username_from_side_nav);
        TextView navUserEmail = headerView.findViewById(R.id.txt_email_from_side_nav);

        // Name and email come from Utils at setup time and are not refreshed later while the
        // activity lives.
        navUserName.setText(Utils.getUserName());
        navUserEmail.setText(Utils.getUserEmail());

    }

    //Method for Banner
    private void setupBanner(ArrayList<Banner> banners) {
        // The pager adapter gets the fragment manager and the full banner list; the behavior flag
        // picks the older user-visible-hint lifecycle for its fragments.
        PagerBannerAdapter adapter = new PagerBannerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, banners);
        binding.viewPagerBanner.setAdapter(adapter);
        binding.viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled position : " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position : " + position);
                // On every page change a fresh layout manager and indicator adapter are built with
                // the selected position, so the dots are redrawn with the new page marked.
                LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this,
                        LinearLayoutManager.HORIZONTAL, false);
                binding.recyclerViewIndicatorBanner.setLayoutManager(layoutManager);
                BannerIndicatorAdapter adapter = new BannerIndicatorAdapter(HomeActivity.this, banners, position);
                binding.recyclerViewIndicatorBanner.setAdapter(adapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged state : " + state);
            }
        });
        // Initial indicator state uses position 0 to match the first page shown before any swipe.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerViewIndicatorBanner.setLayoutManager(layoutManager);
        BannerIndicatorAdapter indicatorAdapter = new BannerIndicatorAdapter(this, banners, 0);
        binding.recyclerViewIndicatorBanner.setAdapter(indicatorAdapter);

        // Screen width in pixels from the default display drives the banner height below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        ViewGroup.LayoutParams params = binding.layoutBanner.getLayoutParams();
        // Height is 1.5/5 of the width, 30 percent: a 1080 px wide screen gives 1620 / 5 = 324 px,
        // with the cast dropping any fraction.
        params.height = (int) ((width * 1.5) / 5.0f);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The params object is changed in place, so a layout pass must be requested for the new
        // height to take effect.
        binding.layoutBanner.requestLayout();
    }

    //Method for News
    private void setupNews(ArrayList<News> news) {
        // News items scroll horizontally; the 0 passed to the adapter is forwarded unchanged, like
        // in the e-book and video setups.
        RecyclerView mRecyclerView = binding.recyclerViewNews;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        NewsAdapter adapter = new NewsAdapter(this, news, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            // The page address is built from the tapped item's nid and opened in a Custom Tab
            // whose toolbar uses the app's main color.
            String url = "http://library.example/tm/news/" + selectedData.getNid();
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getColor(R.color.colorMain));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(url));
        });
    }

    //Method for Popular Ebook
    private void setupPopularEbook(ArrayList<Content> contents) {
        // Tapping a popular e-book opens BookDetailActivity with only the item's nid as extra.
        RecyclerView mRecyclerView = binding.recyclerViewPopularEbook;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EbookAdapter adapter = new EbookAdapter(this, contents, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            startActivity(new Intent(this, BookDetailActivity.class)
                    .putExtra("KEY_BUNDLE_NID", selectedData.getNid()));
        });
    }

    //Method for New Ebook
    private void setupNewEbook(ArrayList<Content> contents) {
        // Same binding and click behavior as the popular list, aimed at the new e-book
        // RecyclerView.
        RecyclerView mRecyclerView = binding.recyclerViewNewEbook;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EbookAdapter adapter = new EbookAdapter(this, contents, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            startActivity(new Intent(this, BookDetailActivity.class)
                    .putExtra("KEY_BUNDLE_NID", selectedData.getNid()));
        });
    }

    //Method for Recommended Ebook
    private void setupRecEbook(ArrayList<Content> contents) {
        // Recommended e-books reuse the same adapter and detail screen, differing only in the
        // target view.
        RecyclerView mRecyclerView = binding.recyclerViewRecEbook;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EbookAdapter adapter = new EbookAdapter(this, contents, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            startActivity(new Intent(this, BookDetailActivity.class)
                    .putExtra("KEY_BUNDLE_NID", selectedData.getNid()));
        });
    }

    //Method for Popular Video
    private void setupPopularVideo(ArrayList<Content> contents) {
        // Videos use VideoAdapter and open VideoDetailActivity, passing the nid under the same
        // extra key as e-books.
        RecyclerView mRecyclerView = binding.recyclerViewPopularVideo;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VideoAdapter adapter = new VideoAdapter(this, contents, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            startActivity(new Intent(this, VideoDetailActivity.class)
                    .putExtra("KEY_BUNDLE_NID", selectedData.getNid()));
        });
    }

    //Method for New Video
    private void setupNewVideo(ArrayList<Content> contents) {
        // New videos are bound the same way as popular videos, into their own RecyclerView.
        RecyclerView mRecyclerView = binding.recyclerViewNewVideo;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VideoAdapter adapter = new VideoAdapter(this, contents, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, selectedData) -> {
            startActivity(new Intent(this, VideoDetailActivity.class)
                    .putExtra("KEY_BUNDLE_NID", selectedData.getNid()));
        });
    }

    //Method for View More
    private void setupViewMore() {
        // The news link passes only a title; the e-book and video links below also pass a type
        // action key naming the list to show.
        binding.layoutViewMoreNews.setOnClickListener(view -> {
            startActivity(new Intent(this, ListNewsActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "ข่าวประชาสัมพันธ์"));
        });
        // ListEbookActivity is shared by the three e-book links, so KEY_BUNDLE_TYPE_ACTION is what
        // separates popular, new and recommended.
        binding.layoutViewMorePopularEbook.setOnClickListener(view -> {
            startActivity(new Intent(this, ListEbookActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "หนังสือยอดนิยม")
                    .putExtra("KEY_BUNDLE_TYPE_ACTION", "popularEbook"));
        });
        binding.layoutViewMoreNewEbook.setOnClickListener(view -> {
            startActivity(new Intent(this, ListEbookActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "หนังสือมาใหม่")
                    .putExtra("KEY_BUNDLE_TYPE_ACTION", "newEbook"));
        });
        binding.layoutViewMoreRecEbook.setOnClickListener(view -> {
            startActivity(new Intent(this, ListEbookActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "หนังสือแนะนำ")
                    .putExtra("KEY_BUNDLE_TYPE_ACTION", "recEbook"));
        });
        // ListVideoActivity is shared by both video links, told apart by the popularVideo and
        // newVideo action values.
        binding.layoutViewMorePopularVideo.setOnClickListener(view -> {
            startActivity(new Intent(this, ListVideoActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "วีดิโอยอดนิยม")
                    .putExtra("KEY_BUNDLE_TYPE_ACTION", "popularVideo"));
        });
        binding.layoutViewMoreNewVideo.setOnClickListener(view -> {
            startActivity(new Intent(this, ListVideoActivity.class)
                    .putExtra("KEY_BUNDLE_TITLE", "วีดิโอมาใหม่")
                    .putExtra("KEY_BUNDLE_TYPE_ACTION", "newVideo"));
        });
    }

}
