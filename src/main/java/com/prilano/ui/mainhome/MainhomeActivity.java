/*
 * Loads the address from the starting intent into the layout's WebView, with JavaScript turned on,
 * and does nothing else.
 */
package com.prilano.ui.mainhome;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ilovelibrary.v3.patch1.lampangvc.databinding.ActivityMainhomeBinding;
import com.prilano.utils.Constant;

/**
 * The web home: shows KEY_BUNDLE_URL and keeps the page's links inside this WebView.
 */
public class MainhomeActivity extends AppCompatActivity implements Constant {
    private ActivityMainhomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainhomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Needed for pages that build their content with scripts, since WebView has JavaScript off
        // by default.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        // The launcher's home screen passes this extra when it hands over, as HomeActivityTest
        // checks.
        binding.webView.loadUrl(getIntent().getStringExtra("KEY_BUNDLE_URL"));
    }
}
