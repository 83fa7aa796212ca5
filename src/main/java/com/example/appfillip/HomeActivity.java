/*
 * Shows the login page in a WebView with JavaScript on, after MainActivity's setup runs.
 */
package com.example.appfillip;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HomeActivity extends MainActivity  {
    private static final String TAG = HomeActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs all of MainActivity's onCreate first; the next line then replaces its layout with
        // activity_home.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("https://crm.portal.example/authentication/login");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url){

            }
        });

    }

}
