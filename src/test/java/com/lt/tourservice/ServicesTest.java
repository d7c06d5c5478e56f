/*
 * Robolectric tests for the public service hub and the pages reached from it and from home:
 * banners and swipe cards, tip and service web pages, more services, hotline dialing behind the
 * call permission, traffic guide with navigation hand-off to a map app, weather, paged news,
 * history and scenic lists, and the shared web page. Navigation runs through GuideTest's launch,
 * tap, row and next helpers and AppTestSupport's click, text, nextStarted, waitFor and offline.
 * webContent ties these together: it taps a row, takes the WebActivity started, waits for the HTML
 * to load and returns "title: html" so one string can be checked. nextPage drives the lists'
 * load-more by binding the last row and advancing the looper.
 */
package com.lt.tourservice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lt.tourservice.biz.complain.ComplainPage;
import com.lt.tourservice.biz.history.HistoryActivity;
import com.lt.tourservice.biz.news.NewsPreviewPage;
import com.lt.tourservice.biz.recommend.RecommendDetailActivity;
import com.lt.tourservice.biz.recommend.preview.RecommendPreviewPage;
import com.lt.tourservice.biz.service.PublicServiceActivity;
import com.lt.tourservice.biz.service.ServiceHotlineActivity;
import com.lt.tourservice.biz.service.ServiceMoreActivity;
import com.lt.tourservice.biz.service.TrafficGuideActivity;
import com.lt.tourservice.biz.weather.WeatherPage;
import com.lt.tourservice.nav.NativeDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.lt.tourservice.GuideTest.launch;
import static com.lt.tourservice.GuideTest.next;
import static com.lt.tourservice.GuideTest.row;
import static com.lt.tourservice.GuideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor services and information pages (issue 11). */
public class ServicesTest extends AppTestSupport {

    /**
     * Row 1 of the home grid leads to public service; next returns the PublicServiceActivity that
     * main started.
     */
    private static PublicServiceActivity publicService() throws Exception {
        MainActivity main = launch();
        tap(row(main, R.id.recy_guide, 1), R.id.lin);
        return next(main, PublicServiceActivity.class);
    }

    /** The web page's view, as the system WebView inside the X5 one. */
    private static ShadowWebView web(WebActivity page) {
        // The cast to the system WebView is what lets shadowOf return a ShadowWebView.
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.d_web)).getView());
    }

    /** Opens the web page the row starts and returns the HTML it shows. */
    private static String webContent(Activity from, View row, int id) throws Exception {
        // Joining the page title and the body with ": " lets a caller match both in one string,
        // for example "失物招领: ...<h3>失物招领</h3>...".
        tap(row, id);
        WebActivity page = next(from, WebActivity.class);
        // The HTML is loaded after the page opens, so the last loadDataWithBaseURL is polled until
        // it exists.
        waitFor(() -> web(page).getLastLoadDataWithBaseURL() != null);
        return text(page, R.id.agile_title) + ": " + web(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Sends down, move by dx and up from the view's centre over 100 ms, then idles so the
     * resulting animation settles; with dx 0 this acts as a plain tap on the centre card.
     */
    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Assumes an adapter is already attached; a list without one throws here.
     */
    private static int count(Activity page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void publicServiceShowsBannersTipsAndModules() throws Exception {
        PublicServiceActivity service = publicService();
        assertEquals("公共服务", text(service, R.id.agile_title));
        Banner banner = service.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, whose adapter appears once the banner data
        // has loaded.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        AdapterView<?> cards = service.findViewById(R.id.swipe_view);
        // The width must be laid out before dragging by half of it means anything.
        waitFor(() -> cards.getSelectedView() != null && cards.getWidth() > 0);
        assertEquals("入园须知", GuideTest.text(cards.getSelectedView(), R.id.tv));
        // Dragging left by half the width moves to the next tip card.
        drag(cards, -cards.getWidth() / 2f);
        assertEquals("文明游览", GuideTest.text(cards.getSelectedView(), R.id.tv));
        // A drag of 0 is a tap on the selected card, which opens its tip as a web page.
        drag(cards, 0);
        WebActivity tip = next(service, WebActivity.class);
        assertEquals("文明游览", text(tip, R.id.agile_title));
        waitFor(() -> web(tip).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(tip).getLastLoadDataWithBaseURL().data.contains("请勿攀折花木"));
        assertTrue(webContent(service, row(service, R.id.recy_service, 2), R.id.lin).contains("雷雨天气"));

        // The extra guide list stays hidden until the guide header is toggled, which also relabels
        // it as collapse.
        assertEquals(View.GONE, service.findViewById(R.id.recy_guide_net).getVisibility());
        click(service, R.id.lin_guide);
        assertEquals("收起", text(service, R.id.tv_guide));
        assertTrue(webContent(service, row(service, R.id.recy_guide_net, 1), R.id.lin).matches("失物招领: .*<h3>失物招领</h3>.*"));

        tap(row(service, R.id.recy_guide, 4), R.id.lin);
        ServiceMoreActivity more = next(service, ServiceMoreActivity.class);
        assertEquals("更多服务", text(more, R.id.agile_title));
        // Row 3 is the last of the four rows in the more-services list.
        View last = row(more, R.id.rv, 3);
        assertEquals(4, count(more, R.id.rv));
        // The web page's heading repeats the row's title.
        assertTrue(webContent(more, last, R.id.lin).contains("<h3>" + GuideTest.text(last, R.id.tv_title) + "</h3>"));

        signedIn("13900002001", "secret1");
        Class<?>[] pages = {WeatherPage.class, TrafficGuideActivity.class, ServiceHotlineActivity.class, ComplainPage.class};
        // Grid rows 0 to 3 start, in order, the four pages listed above.
        for (int i = 0; i < pages.length; i++) {
            tap(row(service, R.id.recy_guide, i), R.id.lin);
            assertEquals(pages[i].getName(), nextStarted(service).getComponent().getClassName());
        }
    }

    @Test
    public void hotlinesGroupedByKindDialAfterThePermission() throws Exception {
        PublicServiceActivity service = publicService();
        // Row 2 of the hub's grid opens the hotlines, grouped by kind with a nested list per
        // group.
        tap(row(service, R.id.recy_guide, 2), R.id.lin);
        ServiceHotlineActivity hotline = next(service, ServiceHotlineActivity.class);
        assertEquals("服务热线", text(hotline, R.id.agile_title));
        View group = row(hotline, R.id.recy, 1);
        assertEquals("紧急求助", GuideTest.text(group, R.id.tv));
        View police = row((RecyclerView) group.findViewById(R.id.recy), 0);
        assertEquals("110", GuideTest.text(police, R.id.tv_tel));
        tap(police, R.id.img_tel);
        // Without the grant, tapping the phone icon requests CALL_PHONE with request code 5
        // instead of dialing.
        assertEquals(5, shadowOf(hotline).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(hotline).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue here means the next read after the grant is the call itself.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(hotline).getNextStartedActivity().getAction());
        shadowOf(hotline.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(police, R.id.img_tel);
        Intent call = shadowOf(hotline).getNextStartedActivity();
        // Once granted, the same tap starts ACTION_CALL on the number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void trafficGuideShowsTheWaysAndNavigatesFromHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and the GPS provider are set before the page opens, so the page can
        // ask for updates right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PublicServiceActivity service = publicService();
        tap(row(service, R.id.recy_guide, 1), R.id.lin);
        TrafficGuideActivity traffic = next(service, TrafficGuideActivity.class);
        waitFor(() -> text(traffic, R.id.tv_address).equals("无锡市滨湖区鼋头渚景区南门"));
        assertFalse(traffic.findViewById(R.id.agile_toolbar).isShown());
        View bus = row(traffic, R.id.recy, 0);
        assertEquals("公交", GuideTest.text(bus, R.id.tv_title));
        assertEquals(View.GONE, bus.findViewById(R.id.tv_web).getVisibility());
        // Tapping the bus row expands it and shows its directions text.
        tap(bus, R.id.lin);
        View open = row(traffic, R.id.recy, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_web).getVisibility());
        assertEquals("乘 1 路、82 路至鼋头渚站。", GuideTest.text(open, R.id.tv_web).trim());

        // the device's position reaches the page through the AMap location client
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.52);
        here.setLongitude(120.22);
        here.setAccuracy(5);
        // Keeps feeding a fix with a fresh time, advancing the looper and tapping navigate until a
        // tap brings up the NativeDialog map chooser, which happens only once a position has
        // reached the page.
        waitFor(() -> {
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(here);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(traffic, R.id.lin_nav);
            return ShadowDialog.getLatestDialog() instanceof NativeDialog;
        });
        clickDialog(R.id.tv_map_amap);
        Intent amap = shadowOf(traffic).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        String uri = amap.getDataString();
        // Checks the URI prefix and the start and destination coordinates as substrings, so any
        // further digits after those shown still match.
        assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("&slat=31.51") && uri.contains("&slon=120.22")
                && uri.contains("&dlat=31.53") && uri.contains("&dlon=120.23"));
        // The same dialog's other entry starts the other map app's package.
        click(traffic, R.id.lin_nav);
        clickDialog(R.id.tv_map_baidu);
        assertEquals("com.baidu.BaiduMap", shadowOf(traffic).getNextStartedActivity().getPackage());
    }

    /**
     * Clicks a view in the newest dialog and idles so the intent it starts is recorded.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void weatherShowsTheAreaAndItsForecast() throws Exception {
        PublicServiceActivity service = publicService();
        tap(row(service, R.id.recy_guide, 0), R.id.lin);
        WeatherPage weather = next(service, WeatherPage.class);
        // The top container becomes visible once the weather answer has been applied.
        waitFor(() -> weather.findViewById(R.id.flex_w_up_container).getVisibility() == View.VISIBLE);
        // the home strip's city, 无锡
        assertEquals("多云", text(weather, R.id.tv_weather));
        assertEquals("良", text(weather, R.id.tv_quality));
        // The range reads as low~high°, negatives allowed, for example "-3~5°".
        assertTrue(text(weather, R.id.tv_TemperatureStep).matches("-?\\d+~-?\\d+°"));
        // Seven forecast rows are expected.
        assertEquals(7, count(weather, R.id.rv_weather));
        View today = row(weather, R.id.rv_weather, 0);
        // The first row carries today's date in MM.dd by the test machine's clock.
        assertEquals(new java.text.SimpleDateFormat("MM.dd").format(new java.util.Date()), GuideTest.text(today, R.id.tv_weatherItem_week));
        assertEquals("今天", GuideTest.text(today, R.id.tv_weatherItem_day));
    }

    /** Loads the next page of the list by showing its last row; returns the row count then. */
    private static int nextPage(Activity page, int listId, int shown) {
        // Binding the last shown row triggers load-more; the 2 s idle lets it request the next
        // page before the count is polled.
        row(page, listId, shown - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count(page, listId) > shown);
        return count(page, listId);
    }

    @Test
    public void newsAndHistoryPageByPageOpenTheirWebPages() throws Exception {
        MainActivity main = launch();
        click(main, R.id.lin_more_activity);
        NewsPreviewPage news = next(main, NewsPreviewPage.class);
        assertEquals("最新活动", text(news, R.id.agile_title));
        // Binding row 4 shows that the first page holds five items; the second page adds one,
        // making six.
        row(news, R.id.rv_news, 4);
        assertEquals(5, count(news, R.id.rv_news));
        assertEquals(6, nextPage(news, R.id.rv_news, 5));
        // Row 5 is the first item of the second page.
        View first = row(news, R.id.rv_news, 5);
        assertTrue(webContent(news, first, R.id.lin).startsWith(GuideTest.text(first, R.id.tv_title) + ": "));

        click(main, R.id.lin_history_more);
        HistoryActivity history = next(main, HistoryActivity.class);
        assertEquals("历史文化", text(history, R.id.agile_title));
        row(history, R.id.rv_news, 4);
        assertEquals(6, nextPage(history, R.id.rv_news, 5));
        // The oldest entry sits last, at row 5.
        View oldest = row(history, R.id.rv_news, 5);
        assertEquals("泰伯奔吴与吴文化", GuideTest.text(oldest, R.id.tv_history));
        assertTrue(webContent(history, oldest, R.id.lin_history).contains("泰伯让国南来"));
    }

    @Test
    public void scenicSpotsPageByPageAndASpotsDetails() throws Exception {
        MainActivity main = launch();
        click(main, R.id.lin_more_play);
        RecommendPreviewPage spots = next(main, RecommendPreviewPage.class);
        assertEquals("全部景点", text(spots, R.id.agile_title));
        row(spots, R.id.rv_preview, 4);
        assertEquals(6, nextPage(spots, R.id.rv_preview, 5));
        View first = row(spots, R.id.rv_preview, 0);
        assertEquals("鼋头渚", GuideTest.text(first, R.id.tv_content));
        // Tapping the first spot's image opens its detail page.
        tap(first, R.id.iv_content);

        RecommendDetailActivity spot = next(spots, RecommendDetailActivity.class);
        waitFor(() -> text(spot, R.id.tv_title).equals("鼋头渚"));
        assertEquals("太湖第一名胜，春季樱花闻名。", text(spot, R.id.tv_intr));
        Banner banner = spot.findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Each play place in the detail list opens its own web page titled with its name.
        View place = row(spot, R.id.recy, 0);
        assertEquals("樱花谷", GuideTest.text(place, R.id.tv_playPlace));
        assertTrue(webContent(spot, place, R.id.lin).startsWith("樱花谷: "));

        // with the server out of reach, the list's loading dialog closes, and so does a pull to refresh
        offline(() -> {
            click(main, R.id.lin_more_play);
            ViewGroup refresh = next(main, RecommendPreviewPage.class).findViewById(R.id.refresh);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            long t = SystemClock.uptimeMillis();
            // A synthetic pull from y=10 to y=600 at x=50; all events share one timestamp.
            int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
            for (int[] e : pull) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
            // The content shifts down while refreshing and must return to 0 once the request fails
            // offline.
            assertTrue(refresh.getChildAt(0).getTranslationY() > 0);
            waitFor(() -> refresh.getChildAt(0).getTranslationY() == 0);
        });
    }

    @Test
    public void webPageLoadsItsUrlReloadsAndLeavesOnBack() throws Exception {
        MainActivity main = launch();
        // Advances the looper so the home grid has been filled before row 3 is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(row(main, R.id.recy_guide, 3), R.id.lin);
        WebActivity page = next(main, WebActivity.class);
        String url = SERVER.baseUrl() + "api/journey/full/view";
        ShadowWebView web = web(page);
        assertEquals("全景", text(page, R.id.agile_title));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals("刷新", text(page, R.id.agile_right));

        // a link in the page opens in the same view
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.d_web)).getView();
        // The client returns true and loads the link itself, so the new URL becomes the last
        // loaded one in the same view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, url + "?part=2"));
        assertEquals(url + "?part=2", web.getLastLoadedUrl());
        click(page, R.id.agile_right);
        // The right-hand button reloads the page's own URL, not the last link followed.
        assertEquals(url, web.getLastLoadedUrl());

        // Back closes the page rather than going back in the web history.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
