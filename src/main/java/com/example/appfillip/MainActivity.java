/*
 * Shows four intro slides on first launch and reveals a login WebView once the user reaches the
 * last slide. The "login" preference decides the path: when it holds "first" (any case), the
 * slides are skipped and a logo with a progress indicator shows. The WebView loads hidden from the
 * start. The page-finished callback and the pager listeners share mPageEnd, webViewLoad and
 * selectedIndex, and either side can reveal the view, whichever finishes last. Revealing it stores
 * "first", so the next launch takes the short path.
 */
package com.example.appfillip;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity  {
    private SliderAdapter sliderAdapter;
    /**
     * Sized for the four slides SliderAdapter supplies.
     */
    private TextView [] mDots = new TextView[4];
    private LinearLayout mDotLayout;
    private ViewPager mSlideViewPager;
    /**
     * True only for a returning user whose stored "login" value is "first".
     */
    private Boolean login = false;
    private AppPreferences userPreferences = null;
    /**
     * Last page the pager reported as selected, read when the scroll state changes.
     */
    int selectedIndex = 0;
    /**
     * Set once the last slide is reached and never cleared.
     */
    boolean mPageEnd = false;
    /**
     * Set when the WebView finishes any page load.
     */
    boolean webViewLoad = false;

    // Highlights the dot of the selected slide
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addDotsIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userPreferences = AppPreferences.getInstance(this);
        String loginState = userPreferences.getString("login");

        // The null check stops a first launch, which has no stored value, from throwing.
        if((loginState != null) && loginState.equalsIgnoreCase("first"))
            login =  true;


        mSlideViewPager = findViewById(R.id.slider);
        mDotLayout = findViewById(R.id.dotsLayout);

        if(login) {
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
        }
        else {
            sliderAdapter = new SliderAdapter(this);
            mSlideViewPager.setAdapter(sliderAdapter);
            addDotsIndicator(0);
        }
        WebView webView = findViewById(R.id.webview);
        // Kept hidden while it loads so the slides or logo stay in view.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl("https://crm.portal.example/authentication/login");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url){

                webViewLoad = true;

                // If the page finishes before the last slide is reached, only webViewLoad records
                // it, and the scroll listener reveals the view and stores "first" later.
                if(mPageEnd || login) {
                    findViewById(R.id.progress_indicator).setVisibility(View.GONE);
                    findViewById(R.id.logo).setVisibility(View.INVISIBLE);
                    findViewById(R.id.webview).setVisibility(View.VISIBLE);
                    // Saving "first" makes the next launch skip the slides.
                    userPreferences.setString("login", "first");

                }
            }
        });
        ViewPager.OnPageChangeListener scrollListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // On the last slide, show the web view once loaded, otherwise the progress indicator
                if((position == 3) && mPageEnd && webViewLoad)
                {
                    findViewById(R.id.webview).setVisibility(View.VISIBLE);
                    userPreferences.setString("login", "first");
                }
                else if((position == 3) && mPageEnd){
                    findViewById(R.id.logo).setVisibility(View.INVISIBLE);
                    findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int index) {

                // Only recorded here; the decision about the last slide is made in
                // onPageScrollStateChanged.
                selectedIndex = index;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // With four slides, getCount()-1 is 3.
                if(selectedIndex== sliderAdapter.getCount()-1){
                    // Example: the user settles on index 3, the state changes, and 3 equals 4
                    // minus 1, so this is set.
                    mPageEnd = true;
                }

            }
        };
        // Both listeners get every pager event: this one tracks progress, and viewListener
        // repaints the dots.
        mSlideViewPager.setOnPageChangeListener(scrollListener);
        mSlideViewPager.addOnPageChangeListener(viewListener);


    }


    /**
     * Rebuilds all four dots on each call, then darkens the one at position. A position of 2
     * leaves dots 0, 1 and 3 in the default colour and the third dark. Any position outside 0 to 3
     * would throw.
     */
    public void addDotsIndicator(int position){
        mDotLayout.removeAllViews();
        for(int i=0; i<4; i++){
            mDots[i] = new TextView(this);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(getResources().getColor(R.color.design_default_color_primary));
            mDotLayout.addView(mDots[i]);
        }

        if(mDots.length > 0){
            mDots[position].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }


}
