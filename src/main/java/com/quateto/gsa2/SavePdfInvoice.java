/*
 * Loads an HTML string into a WebView and, from the page-finished callback, hands that WebView to
 * the system print service; the printJob field records that printing has started. Back presses
 * from the system or the back icon simply finish the activity.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.util.LocaleHelper;

/**
 * Shows the invoice HTML passed in the "Invoice" extra and opens the system print dialog on it once
 * the page has loaded.
 */
public class SavePdfInvoice extends androidx.appcompat.app.AppCompatActivity {
    ImageView backButton;
    /**
     * Null until printInvoice runs; onPageFinished checks it so that a second page-finished event
     * does not open another print dialog.
     */
    PrintJob printJob;

    private void printInvoice(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // Example: a "Number" extra of "A12" gives the job name "A12 Invoice", and a missing extra
        // gives "null Invoice".
        String jobName = getIntent().getStringExtra("Number")+" Invoice";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        printJob = printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    // Handles the back button click
    void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String languageCode = preferences.getString("language", "en"); // Default to English
        LocaleHelper.setLocale(this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_pdf_invoice);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        backButton = findViewById(R.id.iv_back);
        String invoice = getIntent().getStringExtra("Invoice");
        WebView webView;
        webView = findViewById(R.id.webView1);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (printJob == null) {
                    printInvoice(view);
                }
            }
        });
        // A null base URL loads the data as about:blank, so relative links or images in the
        // invoice have nothing to resolve against.
        webView.loadDataWithBaseURL(null, invoice, "text/html", "utf-8", null);
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        backButton.setOnClickListener(view -> navigateBack(view));
    }

    /**
     * Dispatches a back press for the given activity, the same path that navigateBack takes.
     */
    static void handleBackClick(SavePdfInvoice activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
