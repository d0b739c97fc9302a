/*
 * Detail screen of one video. It reads the nid from the starting intent, requests the video once
 * in onCreate and fills the cover, name and description from the first element of the answer. The
 * progress circle shows while the request runs and hides on any answer or failure. The content
 * scroll view is shown only after a successful, non-empty answer and is hidden on failure.
 */
package com.prilano.ui.reuse.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityVideoDetailBinding;
import com.prilano.services.MyServices;
import com.prilano.services.model.Content;
import com.prilano.services.model.Contents;
import com.prilano.utils.Constant;
import com.prilano.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoDetailActivity extends AppCompatActivity implements Constant {
    private final String TAG = VideoDetailActivity.class.getName();
    private ActivityVideoDetailBinding binding;
    /**
     * Set once in onCreate from the intent and used to build the request URL.
     */
    private String nid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // ListVideoActivity sets this extra when it starts this screen.
        nid = getIntent().getExtras().getString("KEY_BUNDLE_NID");

        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.getRoot().setBackgroundColor(getColor(R.color.colorSystemGray5));
        binding.appbarBack.backBtn.setColorFilter(getColor(R.color.colorMain));
        requestVideo();
    }

    private void requestVideo() {
        binding.progressCircular.setVisibility(View.VISIBLE);
        // A new Retrofit instance for each request; the absolute URL given to getContent overrides
        // the base URL.
        new Retrofit.Builder()
                .baseUrl("http://library.example/silovelibrarydotnet/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MyServices.class)
                .getContent("http://library.example/silovelibrarydotnet//get_video.json?uid=" + Utils.getUid() + "&nid=" + nid)
                .enqueue(new Callback<Contents>() {
                    @Override
                    public void onResponse(Call<Contents> call, Response<Contents> response) {
                        // Any other answer leaves the content as the layout first showed it and
                        // only hides the progress circle.
                        if (response.isSuccessful() && response.body().isResult() && response.body().getOutput().size() > 0) {
                            binding.rootContentScrollview.setVisibility(View.VISIBLE);
                            // The answer is a list, and only its first element is shown.
                            Content content = response.body().getOutput().get(0);
                            Glide.with(VideoDetailActivity.this)
                                    .load(content.getCoverurl())
                                    .error(R.drawable.splash_screen)
                                    .placeholder(R.drawable.splash_screen)
                                    .into(binding.videoImage);
                            binding.videoName.setText(content.getNode_title());
                            binding.videoDescription.setText(content.getDescription());
                        }
                        binding.progressCircular.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Contents> call, Throwable t) {
                        Log.d(TAG, "Request video data fail : " + t);
                        // Exceptions thrown while updating the views here are swallowed, so a
                        // failure callback cannot crash the screen.
                        try {
                            binding.rootContentScrollview.setVisibility(View.GONE);
                            binding.progressCircular.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }
}
