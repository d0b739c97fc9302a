/*
 * Shows a paged, vertical list of e-books. The query is chosen by the KEY_BUNDLE_TYPE_ACTION
 * extra: newest, popular, recommended, category with sub-category, or category alone. Each of the
 * five request methods fetches page currentPage, appends the results to the shared contents list,
 * refreshes the adapter and moves to the next page. They differ only in their query string. The
 * scroll listener asks for the next page when the last loaded item is fully visible, with
 * isLoading blocking repeat requests, and swipe-to-refresh drops the list and starts again at page
 * 1. Tapping a row opens BookDetailActivity with that book's nid.
 */
package com.prilano.ui.reuse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityListEbookBinding;
import com.prilano.adapter.EbookAdapter;
import com.prilano.services.MyServices;
import com.prilano.services.model.Content;
import com.prilano.services.model.Contents;
import com.prilano.utils.Constant;
import com.prilano.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListEbookActivity extends AppCompatActivity implements Constant {
    private final String TAG = ListEbookActivity.class.getName();
    private ActivityListEbookBinding binding;
    private View rootView;
    private Bundle bundle;
    private LinearLayoutManager layoutManager;
    /**
     * The list the adapter displays; request callbacks append to it, and a refresh replaces it
     * with a new list before a new adapter is built around that list.
     */
    private ArrayList<Content> contents = new ArrayList<>();
    private EbookAdapter ebookAdapter;
    /**
     * Next page to request; it starts at 1 and only moves forward after a successful, non-empty
     * page, so after an empty or failed page the same page is requested again the next time
     * loading is triggered.
     */
    private int currentPage = 1;
    /**
     * Set to true by the scroll listener after it starts a request and cleared by every callback,
     * so further scrolling starts no second request while one is pending.
     */
    private boolean isLoading = false;
    private Retrofit retrofit;
    /**
     * Picks the query for the first load, for refresh and for load-more; a value that matches none
     * of the five cases starts no request.
     */
    private String typeAction;

    /**
     * Sent as the orderby value by requestPopularEbook.
     */
    private String orderbyPopular = "ib.field_bestsellers_value";
    /**
     * Sent as the orderby value by requestRecEbook.
     */
    private String orderbyRecommend = "recommend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListEbookBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        setContentView(rootView);

        bundle = getIntent().getExtras();

        // The extra is required: the switch below on a null String would throw
        // NullPointerException.
        typeAction = bundle.getString("KEY_BUNDLE_TYPE_ACTION");

        setupComponent();
        setUpRecyclerView();

        switch (typeAction) {
            case "newEbook":
                requestNewEbook();
                break;
            case "popularEbook":
                requestPopularEbook();
                break;
            case "categoryEbook":
                requestCategoryEbook();
                break;
            case "recEbook":
                requestRecEbook();
                break;
            case "categorySubEbook":
                requestSubCategoryEbook();
                break;
        }
    }

    private void setupComponent() {
        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.titleAppbar.setText(bundle.getString("KEY_BUNDLE_TITLE"));
        binding.appbarBack.titleAppbar.setSelected(true);

        // Reset order matters: the list is replaced and a new adapter is bound before the request,
        // and the page and loading flag are reset so the request asks for page 1 into an empty
        // list.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            contents = new ArrayList<>();
            setUpRecyclerView();
            isLoading = false;
            currentPage = 1;
            switch (typeAction) {
                case "newEbook":
                    requestNewEbook();
                    break;
                case "popularEbook":
                    requestPopularEbook();
                    break;
                case "categoryEbook":
                    requestCategoryEbook();

                    break;
                case "recEbook":
                    requestRecEbook();
                    break;
                case "categorySubEbook":
                    requestSubCategoryEbook();
                    break;
            }
        });
    }

    private void requestNewEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MyServices myServices = retrofit.create(MyServices.class);
        // No orderby or filter is sent, so this is the plain list, fetched one page at a time.
        Call<Contents> call = myServices.getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid() + "&page=" + currentPage);
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                // A successful, non-empty page is appended. For example, with 20 items loaded,
                // page 2 returning 20 more gives a list of 40 and sets currentPage to 3.
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    for (Content content : response.body().getOutput()) {
                        contents.add(content);
                    }
                    ebookAdapter.notifyDataSetChanged();
                    isLoading = false;
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressCircular.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    binding.progressCircular.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                // Clearing isLoading on failure lets a later scroll retry the same page.
                Log.d(TAG, "Request news data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }

            }
        });

        // This runs right after enqueue, so the pull indicator stops before the response arrives;
        // the progress circle covers the wait.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestRecEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MyServices myServices = retrofit.create(MyServices.class);
        // Same flow as requestNewEbook, with orderby set to the recommend value.
        Call<Contents> call = myServices.getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid() + "&orderby=" + orderbyRecommend + "&page=" + currentPage);
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    for (Content content : response.body().getOutput()) {
                        contents.add(content);
                    }
                    ebookAdapter.notifyDataSetChanged();
                    isLoading = false;
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressCircular.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    binding.progressCircular.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                Log.d(TAG, "Request news data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        });
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestPopularEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MyServices myServices = retrofit.create(MyServices.class);
        // Same flow as requestNewEbook, with orderby set to the bestsellers field value.
        Call<Contents> call = myServices.getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid() + "&orderby=" + orderbyPopular + "&page=" + currentPage);
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    for (Content content : response.body().getOutput()) {
                        contents.add(content);
                    }
                    ebookAdapter.notifyDataSetChanged();
                    isLoading = false;
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressCircular.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    binding.progressCircular.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                Log.d(TAG, "Request news data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        });
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestCategoryEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Filters by the category id extra and sends the sub-category id extra as wheresub; both
        // values are read from the bundle again for every page.
        MyServices myServices = retrofit.create(MyServices.class);
        //get_ebooks.json?uid={uid}&where=and+rc.field_category_tid={field_category_tid}&wheresub={field_sub_category_tid}&page={page}
        Call<Contents> call = myServices.getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid() + "&where=and+rc.field_category_tid=" + bundle.getString("KEY_BUNDLE_CATEGORY_ID")
                + "&wheresub=" + bundle.getString("KEY_BUNDLE_SUBCATEGORY_ID")
                + "&page=" + currentPage
        );
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    for (Content content : response.body().getOutput()) {
                        contents.add(content);
                    }
                    ebookAdapter.notifyDataSetChanged();
                    isLoading = false;
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressCircular.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    binding.progressCircular.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                Log.d(TAG, "Request news data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        });
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestSubCategoryEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        MyServices myServices = retrofit.create(MyServices.class);
        //get_ebooks.json?uid={uid}&where=and+rc.field_category_tid={field_category_tid}&page={page}
        Call<Contents> call = myServices.getContents("http://library.example/silovelibrarydotnet//get_ebooks.json?uid=" + Utils.getUid() + "&where=and+rc.field_category_tid=" + bundle.getString("KEY_BUNDLE_CATEGORY_ID")
                + "&page=" + currentPage
        );
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    for (Content content : response.body().getOutput()) {
                        contents.add(content);
                    }
                    ebookAdapter.notifyDataSetChanged();
                    isLoading = false;
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressCircular.setVisibility(View.GONE);
                } else {
                    isLoading = false;
                    binding.progressCircular.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                Log.d(TAG, "Request news data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        });
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds a new layout manager and adapter around the current contents list. It runs from
     * onCreate and again on each refresh, and each call also adds a scroll listener.
     */
    private void setUpRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        ebookAdapter = new EbookAdapter(this, contents, 1);
        binding.recyclerView.setAdapter(ebookAdapter);
        // A click opens BookDetailActivity with the tapped book's nid under the same extra key
        // that BookDetailActivity reads.
        ebookAdapter.setItemClickListener((position, content) ->
                startActivity(new Intent(ListEbookActivity.this, BookDetailActivity.class)
                        .putExtra("KEY_BUNDLE_NID", content.getNid())
                )
        );
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d(TAG, "onScrolled : " + isLoading);
                if (!isLoading) {
                    Log.d(TAG, "will load more");
                    Log.d(TAG, contents.size() - 1 + "");
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Load-more fires when the last completely visible position equals the last
                    // loaded index; for example, with 20 items and position 19 fully on screen,
                    // page currentPage is requested. The isEmpty check stops an empty list, whose
                    // last index is -1, from matching the -1 this call returns when no item is
                    // fully visible.
                    if (layoutManager != null && !contents.isEmpty()
                            && layoutManager.findLastCompletelyVisibleItemPosition() == contents.size() - 1) {
                        Log.d(TAG, "bottom of list!");
                        // Next-page requests go to the same query that the first load used.
                        switch (typeAction) {
                            case "newEbook":
                                requestNewEbook();
                                break;
                            case "popularEbook":
                                requestPopularEbook();
                                break;
                            case "categoryEbook":
                                requestCategoryEbook();
                                break;
                            case "recEbook":
                                requestRecEbook();
                                break;
                            case "categorySubEbook":
                                requestSubCategoryEbook();
                                break;
                        }
                        // Set after the request is started; Retrofit on Android delivers callbacks
                        // later on the main thread, so the callback that clears this flag runs
                        // after this line.
                        isLoading = true;
                    }
                }
            }
        });
    }

}
