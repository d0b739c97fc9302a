/*
 * Base of the paged list screens: a subclass gives the request for one page, an adapter over the
 * shared list and a tap action. onCreate builds the adapter and asks for page 1. Each non-empty
 * answer appends its items, notifies the adapter and advances currentPage, and scrolling to the
 * last row asks for the next page. Retrofit delivers its callbacks on the main thread, where the
 * listeners also run, so the fields need no locking.
 */
package com.prilano.ui.reuse.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityListEbookBinding;
import com.prilano.adapter.ItemAdapter;
import com.prilano.services.MyServices;
import com.prilano.services.model.News;
import com.prilano.services.model.Result;
import com.prilano.utils.Constant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A list screen like ListEbookActivity, on its layout: the title from KEY_BUNDLE_TITLE, the next page
 * when the list is scrolled to its end, pull to refresh from page 1, and back.
 */
public abstract class PagedListActivity<T extends News> extends AppCompatActivity implements Constant {
    /**
     * Runtime class name, so the logs name the concrete screen.
     */
    private final String TAG = getClass().getName();
    private ActivityListEbookBinding binding;
    /**
     * Shared by reference with the adapter. On refresh it is replaced rather than cleared, which
     * is why a new adapter must be built around the new list.
     */
    private ArrayList<T> items = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and advances only after a non-empty answer, so an
     * empty page is asked for again at the next scroll to the end.
     */
    private int currentPage = 1;
    /**
     * Blocks further scroll-triggered requests until the current answer or failure arrives.
     */
    private boolean isLoading = false;
    /**
     * Built on the first request and reused after that.
     */
    private Retrofit retrofit;

    /** The request of one page of the list. */
    protected abstract Call<? extends Result<T>> request(MyServices myServices, int page);

    protected abstract ItemAdapter<T> createAdapter(ArrayList<T> items);

    protected abstract void onItemClick(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListEbookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.titleAppbar.setText(getIntent().getStringExtra("KEY_BUNDLE_TITLE"));
        binding.appbarBack.titleAppbar.setSelected(true);
        // The new list comes first and then a new adapter around it, since the old adapter still
        // holds the old list.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            items = new ArrayList<>();
            setUpRecyclerView();
            isLoading = false;
            currentPage = 1;
            requestPage();
        });
        setUpRecyclerView();
        requestPage();
    }

    private void requestPage() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        enqueue(request(retrofit.create(MyServices.class), currentPage));
        // The pull indicator goes away as soon as the request is queued; progressCircular stays
        // until the answer arrives.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private <R extends Result<T>> void enqueue(Call<R> call) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // An HTTP error, a false result flag or an empty output leaves the list and the
                // page number as they are.
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    items.addAll(response.body().getOutput());
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    currentPage++;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
                isLoading = false;
                binding.progressCircular.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                Log.d(TAG, "Request list data fail : " + t);
                isLoading = false;
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void setUpRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemAdapter<T> adapter = createAdapter(items);
        adapter.setItemClickListener((position, item) -> onItemClick(item));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With an empty list the last visible position is -1, which equals size - 1, so
                // the isEmpty check stops a request there. With 10 rows, row 9 showing fully asks
                // for the next page.
                if (!isLoading && layoutManager != null && !items.isEmpty()
                        && layoutManager.findLastCompletelyVisibleItemPosition() == items.size() - 1) {
                    requestPage();
                    // Setting this after queuing is fine, because the answer's callback cannot run
                    // on the main thread before this listener returns.
                    isLoading = true;
                }
            }
        });
    }
}
