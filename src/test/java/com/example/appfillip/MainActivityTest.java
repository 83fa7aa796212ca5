/*
 * Drives MainActivity and HomeActivity under Robolectric through the intro slider, its dot
 * indicator and the login WebView. The stored "login" preference decides whether a launch shows
 * the four-slide intro or goes straight to the logo and progress screen. Page loads never really
 * finish in tests, so finishPage calls the WebView client's onPageFinished by hand. Showing the
 * WebView needs two events: the last slide being reached and the page finishing, in either order.
 * After that the activity stores "first" under "login".
 */
package com.example.appfillip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "https://crm.portal.example/authentication/login";

    /**
     * This is the same shared instance the activity reads its "login" flag from, so tests can set
     * it before launching.
     */
    private final AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T launch(Class<T> activity) {
        // setup() runs the activity through create, start and resume, so views and listeners exist
        // when the test looks at them.
        return Robolectric.buildActivity(activity).setup().get();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void assertDots(MainActivity activity, int selected) {
        LinearLayout dots = activity.findViewById(R.id.dotsLayout);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Exactly one dot, the selected one, uses colorPrimaryDark, and the other three use
            // the default primary color.
            int color = i == selected ? R.color.colorPrimaryDark : R.color.design_default_color_primary;
            assertEquals(activity.getResources().getColor(color), ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    private static void finishPage(Activity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow exposes the client the activity installed; calling it directly stands in for
        // a real load completing.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
    }

    /** Settles on the last slide, then drags there as a finger does. */
    private static void swipeOnLastSlide(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.slider);
        // The jump to index 3 is made without animation so the pager is settled before the drag
        // starts.
        pager.setCurrentItem(3, false);
        pager.beginFakeDrag();
        // A negative drag pulls toward a next page that does not exist, so the pager stays on
        // index 3 while still reporting scroll events.
        pager.fakeDragBy(-10);
        pager.endFakeDrag();
    }

    @Test
    public void firstLaunchShowsFourSlidesAndDotsWhileThePageLoadsHidden() {
        MainActivity activity = launch(MainActivity.class);
        SliderAdapter adapter = (SliderAdapter) ((ViewPager) activity.findViewById(R.id.slider)).getAdapter();
        assertEquals(4, adapter.getCount());
        int[] images = {R.drawable.app_logo, R.drawable.app_1, R.drawable.app_image_2, R.drawable.app_image_3};
        FrameLayout container = new FrameLayout(activity);
        for (int i = 0; i < 4; i++) {
            // instantiateItem adds the slide to the container; destroyItem must take it out again,
            // which the child count of 0 checks.
            View slide = (View) adapter.instantiateItem(container, i);
            ImageView image = slide.findViewById(R.id.slide_image1);
            // The shadow records which drawable resource the image was built from, so slide order
            // can be checked against the expected array.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            adapter.destroyItem(container, i, slide);
            assertEquals(0, container.getChildCount());
        }
        assertDots(activity, 0);
        WebView webView = activity.findViewById(R.id.webview);
        // The WebView is already loading but stays hidden behind the intro.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void movingToAnotherSlideMovesTheColouredDot() {
        MainActivity activity = launch(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.slider)).setCurrentItem(2);
        assertDots(activity, 2);
    }

    @Test
    public void lastSlideShowsProgressUntilThePageFinishesThenTheWebView() {
        MainActivity activity = launch(MainActivity.class);
        swipeOnLastSlide(activity);
        // Reaching the last slide before the page is ready shows the progress indicator and hides
        // the logo and the WebView.
        assertEquals(View.VISIBLE, visibility(activity, R.id.progress_indicator));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.logo));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.webview));
        finishPage(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));
        assertEquals(View.GONE, visibility(activity, R.id.progress_indicator));
        // Showing the WebView is what records the first launch, so the next launch skips the
        // intro.
        assertEquals("first", preferences.getString("login"));
    }

    @Test
    public void pageFinishedBeforeTheLastSlideShowsTheWebViewThere() {
        MainActivity activity = launch(MainActivity.class);
        finishPage(activity);
        // A finished page alone does not reveal the WebView while earlier slides are showing.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.webview));
        swipeOnLastSlide(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));
        assertEquals("first", preferences.getString("login"));
    }

    @Test
    public void returningLaunchShowsLogoAndProgressUntilThePageFinishes() {
        // An upper-case value still counts as a returning launch, so no slider adapter is created.
        preferences.setString("login", "FIRST");
        MainActivity activity = launch(MainActivity.class);
        assertNull(((ViewPager) activity.findViewById(R.id.slider)).getAdapter());
        assertEquals(View.VISIBLE, visibility(activity, R.id.logo));
        assertEquals(View.VISIBLE, visibility(activity, R.id.progress_indicator));
        finishPage(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.logo));
        assertEquals(View.GONE, visibility(activity, R.id.progress_indicator));
    }

    @Test
    public void clearingThePreferencesShowsTheIntroAgain() {
        preferences.setString("login", "first");
        preferences.setLong("count", 3);
        // Clearing removes every key, including "login", so the next launch gets the intro adapter
        // again.
        preferences.clearSharedPref();
        assertEquals(0, preferences.getLong("count"));
        assertNotNull(((ViewPager) launch(MainActivity.class).findViewById(R.id.slider)).getAdapter());
    }

    @Test
    public void homeScreenShowsTheLoginPageWithJavaScript() {
        // HomeActivity loads the same login URL with JavaScript on, without any slider or
        // preference check.
        WebView webView = launch(HomeActivity.class).findViewById(R.id.webview);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
