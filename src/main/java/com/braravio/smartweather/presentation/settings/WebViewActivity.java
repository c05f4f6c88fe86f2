package com.braravio.smartweather.presentation.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.WebViewBinding;

/**
 * Shows the web page given in the "url" extra (the integrations page of the settings screen).
 * Nothing is loaded when the extra is missing.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
