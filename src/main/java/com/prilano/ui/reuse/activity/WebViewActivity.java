/*
 * A general in-app browser. The title and the address both come from the starting intent's extras,
 * the page runs with JavaScript and its links stay in the WebView.
 */
package com.prilano.ui.reuse.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityWebViewBinding;
import com.prilano.utils.Constant;

public class WebViewActivity extends AppCompatActivity implements Constant {
    private ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both extras are read from here; BookDetailActivityTest starts this screen with a title
        // and a sample-page URL.
        Bundle bundle = getIntent().getExtras();
        binding.appbarBack.backBtn.setOnClickListener(v -> finish());
        binding.appbarBack.titleAppbar.setText(bundle.getString("KEY_BUNDLE_TITLE"));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(bundle.getString("KEY_BUNDLE_URL"));
    }
}
