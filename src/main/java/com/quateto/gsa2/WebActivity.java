package com.quateto.gsa2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.LocaleHelper;

public class WebActivity extends androidx.appcompat.app.AppCompatActivity {

    TextView printButton;
    ImageView backButton;

    PrintJob printJob;
    /**
     * Job name is the "Number" extra plus " Proforma", e.g. "1234" gives "1234 Proforma". A
     * missing extra gives "null Proforma". The returned job is kept in printJob.
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = getIntent().getStringExtra("Number") + " Proforma";
        printJob = printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
    }

    private void onPrintRequested(WebView webView, View view) {
        // Send the web view's content to the system print service
        printWebView(webView);
    }

    private void goBack(View view){
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String selectedLanguage = preferences.getString("language", "en");
        LocaleHelper.setLocale(WebActivity.this, selectedLanguage);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        printButton = findViewById(R.id.tv_print);
        backButton = findViewById(R.id.iv_back);

        WebView webView = findViewById(R.id.webView1);

        String invoice = getIntent().getStringExtra("Invoice");

        // The "Invoice" extra is rendered as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, invoice , "text/html", "utf-8", null);

        printButton.setOnClickListener(view -> onPrintRequested(webView, view));

        // Back only finishes this screen.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        backButton.setOnClickListener(this::goBack);
    }

    static void handleBackClick(WebActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    static void handlePrintClick(WebActivity activity, android.webkit.WebView webView, android.view.View view) {
        activity.onPrintRequested(webView, view);
    }
}
