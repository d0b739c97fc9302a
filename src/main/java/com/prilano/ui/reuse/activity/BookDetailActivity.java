/*
 * Shows the detail page for one e-book, picked by the nid extra, and lets the user act on it.
 * onCreate wires the views and starts requestEbook, which fetches the record asynchronously and
 * fills the cover, text fields and action button label. The status stored from that response
 * decides which endpoint and button type onBorrow sends. A successful onBorrow call runs
 * requestEbook again, so the label and the stored status follow the server's new state.
 * Swipe-to-refresh repeats the fetch, and the sample button passes a URL built from the same nid
 * to WebViewActivity.
 */
package com.prilano.ui.reuse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityBookDetailBinding;
import com.prilano.services.MyServices;
import com.prilano.services.model.Content;
import com.prilano.services.model.Contents;
import com.prilano.services.model.ResponseApi;
import com.prilano.utils.Constant;
import com.prilano.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BookDetailActivity extends AppCompatActivity implements Constant {

    private String TAG = BookDetailActivity.class.getName();
    private ActivityBookDetailBinding binding;
    private View rootView;
    /**
     * Built by whichever request runs first, then reused by requestEbook and onBorrow on later
     * calls.
     */
    private Retrofit retrofit;
    /**
     * Node id from the KEY_BUNDLE_NID extra; the detail request, the borrow request and the sample
     * URL are all built from it.
     */
    private String nid;
    private Bundle bundle;
    /**
     * Status code of the loaded book, copied from the last successful detail response; it stays 0
     * until then, and onBorrow handles 0 through its default branch as a plain borrow.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookDetailBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        setContentView(rootView);

        bundle = getIntent().getExtras();
        // Precondition: the activity must be started with extras holding the nid, because
        // getExtras returns null when the intent has none.
        nid = bundle.getString("KEY_BUNDLE_NID");

        setUpAppBar();
        requestEbook();
        setupOnRefresh();
        binding.borrowBtn.setOnClickListener(v -> onBorrow());
        binding.exampleBtn.setOnClickListener(v->onExample());
    }

    private void setUpAppBar() {
        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.titleAppbar.setText("");
        binding.appbarBack.getRoot().setBackgroundColor(getColor(R.color.colorSystemGray5));
        binding.appbarBack.backBtn.setColorFilter(getColor(R.color.colorMain));
    }

    private void setupOnRefresh() {
        // The pull indicator is cleared right after the request is enqueued, not when it
        // completes; the progress circle shown by requestEbook covers the actual wait.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            requestEbook();
            if (binding.swipeRefreshLayout.isRefreshing()) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestEbook() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        MyServices myServices = retrofit.create(MyServices.class);
        // The request carries the current user's uid from Utils and the nid of this book.
        Call<Contents> call = myServices.getContent("http://library.example/silovelibrarydotnet//get_ebook.json?uid=" + Utils.getUid() + "&nid=" + nid);
        call.enqueue(new Callback<Contents>() {
            @Override
            public void onResponse(Call<Contents> call, Response<Contents> response) {
                // Only the first element of output is shown; an unsuccessful, false-result or
                // empty response leaves the content view untouched and only hides the progress
                // circle below.
                if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                    binding.rootContentScrollview.setVisibility(View.VISIBLE);
                    Content content = response.body().getOutput().get(0);
                    Glide.with(BookDetailActivity.this)
                            .load(content.getCoverurl())
                            .error(R.drawable.splash_screen)
                            .placeholder(R.drawable.splash_screen)
                            .into(binding.ebookImage);
                    Log.d(TAG, content.getCoverurl());
                    // Status values 1 to 4 each set their own button label; any other value keeps
                    // whatever label the button already had.
                    switch (content.getStatus()) {
                        case 1:
                            binding.borrowBtn.setText("ยืม");
                            break;
                        case 2:
                            binding.borrowBtn.setText("คืน");
                            break;
                        case 3:
                            binding.borrowBtn.setText("จอง");
                            break;
                        case 4:
                            binding.borrowBtn.setText("กำลังจอง");
                            break;

                    }
                    // Stored so the next button press sends the action that matches the label just
                    // set.
                    status = content.getStatus();
                    binding.ebookName.setText(content.getNode_title());
                    binding.ebookAuthor.setText(content.getAuthor());
                    binding.ebookPublisher.setText(content.getPublisher_name());
                    binding.ebookYear.setText(content.getPrint_year());
                    binding.ebookCategory.setText(content.getCategory_name());
                    binding.ebookSubCategory.setText(content.getSub_category_name());
                    // A sub-category of "-" is treated as none, so its row is hidden; any other
                    // value shows the row again after an earlier hide.
                    if (content.getSub_category_name().equals("-")) {
                        binding.layoutSubCategory.setVisibility(View.GONE);
                    } else {
                        binding.layoutSubCategory.setVisibility(View.VISIBLE);
                    }
                    binding.ebookQty.setText(content.getQty());
                    binding.ebookDescription.setText(content.getDescription());
                }
                binding.progressCircular.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Contents> call, Throwable t) {
                Log.d(TAG, "Request news data fail : " + t);
                // On failure both the progress circle and the content are hidden, and any
                // exception from touching the views here is ignored.
                try {
                    binding.progressCircular.setVisibility(View.GONE);
                    binding.rootContentScrollview.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }

            }
        });
    }


    private void onBorrow() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        String API_ACTION, TYPE_ACTION;

        // The current status decides which endpoint and button type are sent
        switch (status) {
            case 1:
                API_ACTION = "add_borrow_book";
                TYPE_ACTION = "borrow";
                break;
            case 2:
                API_ACTION = "add_borrow_return";
                TYPE_ACTION = "return";
                break;
            case 3:
                API_ACTION = "add_borrow_book";
                TYPE_ACTION = "reserve";
                break;
            // Status 4 and the initial 0 reach this branch and send the same request as status 1.
            default:
                API_ACTION = "add_borrow_book";
                TYPE_ACTION = "borrow";
                break;

        }
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://library.example/silovelibrarydotnet/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        MyServices myServices = retrofit.create(MyServices.class);
        // For example, with status 3 and nid 42 the path ends in
        // add_borrow_book.json?uid=<uid>&ebookid=42&buttontype=reserve.
        String url = "http://library.example/silovelibrarydotnet/" + API_ACTION + ".json?uid=" + Utils.getUid() + "&ebookid=" + nid + "&buttontype=" + TYPE_ACTION;
        Log.d(TAG, "onBorrow" + url);
        Call<ResponseApi> call = myServices.borrow(url);
        call.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                // On success the message from the body is toasted and the detail is reloaded, and
                // that reload's callback hides the progress circle; on an HTTP error the circle is
                // hidden here instead.
                if (response.isSuccessful()) {
                    Toast.makeText(BookDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    requestEbook();
                } else {
                    Toast.makeText(BookDetailActivity.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    binding.progressCircular.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                try {
                    binding.progressCircular.setVisibility(View.GONE);

                    Toast.makeText(BookDetailActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {

                }
            }
        });

    }
    private void onExample(){
        // The sample page URL is the nid appended to a fixed path, and WebViewActivity gets it
        // together with a fixed title.
        String url = "http://library.example/tm/example-ebook/"+nid;
        Log.d(TAG, "URL : " + url);
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("KEY_BUNDLE_URL", url)
                .putExtra("KEY_BUNDLE_TITLE", "ตัวอย่างหนังสือ")
        );
    }
}
