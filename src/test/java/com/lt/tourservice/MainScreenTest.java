/*
 * Covers the main activity: start-up and the server's update offer, the bottom bar kept in step
 * with the pager, and the home, map, strategy and personal tabs opening their pages. Fragments are
 * found at any depth in the fragment tree and waited for, since tabs and child pagers create them
 * later. Lists are measured and laid out by hand at a fixed size so rows get bound without
 * scrolling. opens clicks a view, runs the looper for two seconds and checks which activity main
 * started, while served counts requests in the test server's log, used to tell that the update
 * check was answered.
 */
package com.lt.tourservice;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.biz.guide.GuideIndexPage;
import com.lt.tourservice.biz.guide.GuideRouteDetailPage;
import com.lt.tourservice.biz.guide.MyGuideOrderIndexPage;
import com.lt.tourservice.biz.history.HistoryActivity;
import com.lt.tourservice.biz.news.NewsPreviewPage;
import com.lt.tourservice.biz.personal.SettingActivity;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.biz.personal.message.IMessagePage;
import com.lt.tourservice.biz.recommend.RecommendDetailActivity;
import com.lt.tourservice.biz.recommend.preview.RecommendPreviewPage;
import com.lt.tourservice.biz.service.PublicServiceActivity;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sos.SoSPage;
import com.lt.tourservice.biz.strategy.StrategyDetailsActivity;
import com.lt.tourservice.biz.strategy.StrategyIndexFrag;
import com.lt.tourservice.biz.strategy.StrategyListFrag;
import com.lt.tourservice.biz.travels.MyTravelActivity;
import com.lt.tourservice.biz.travels.TravelsIndexFrag;
import com.lt.tourservice.biz.weather.WeatherPage;
import com.lt.tourservice.fragment.HomeFrag;
import com.lt.tourservice.fragment.NavigationFrag;
import com.lt.tourservice.fragment.PersonFrag;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.utility.util.MyFragmentPagerAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start and update check, the four tabs and their jobs, back twice to leave. */
public class MainScreenTest extends AppTestSupport {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page's fragment of that type, at any depth, once it is there. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(MainActivity main, Class<T> type) {
        // A one-element array lets the lambda hand its result out, since a lambda can only capture
        // effectively final locals.
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(main.getSupportFragmentManager().getFragments(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // Each fragment is tried itself first, then its child fragments, so the first match in
            // depth-first order wins.
            Fragment hit = type.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Lays the list out tall enough to bind its rows, returning the row at pos. */
    private static View row(RecyclerView rv, int pos) {
        // A 1080 by 6000 exact size lays out enough rows for the positions used here; a row beyond
        // what fits has no holder and the lookup throws.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView rv) {
        // Zero while the adapter is not yet set, so waits can poll before data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void opens(MainActivity main, View clicked, Class<?> page) {
        // Pending tasks run before the click and two seconds of looper time after it, so delayed
        // navigation has started before the intent is checked.
        shadowOf(getMainLooper()).idle();
        clicked.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page.getName(), nextStarted(main).getComponent().getClassName());
    }

    private static long served(String what) {
        // Counts the server log lines containing the given text.
        return SERVER.log().stream().filter(l -> l.contains(what)).count();
    }

    private static AlertDialog updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it is excluded, and only a dialog
            // still showing counts as the offer.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    /** Starts the app installed as that version, once the server has answered its update check. */
    private MainActivity launchAsVersion(String version) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is what the update check is compared against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        long before = served("app_download");
        MainActivity main = launch();
        // The log count taken before launch tells a new update request from ones made by earlier
        // launches.
        waitFor(() -> served("app_download") > before);
        // Fifteen rounds of running the looper with short sleeps give the background reply time to
        // arrive and its dialog time to show.
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        return main;
    }

    @Test
    public void startsOnHomeAndOffersOnlyANewerVersion() throws InterruptedException {
        MainActivity main = launchAsVersion("0.0.0");
        assertEquals(0, main.mPager.getCurrentItem());
        assertEquals(R.id.rb_nav_home, ((RadioGroup) main.findViewById(R.id.rgBottomNav)).getCheckedRadioButtonId());
        assertTrue(frag(main, HomeFrag.class).getUserVisibleHint());
        waitFor(() -> updateOffer() != null);
        AlertDialog offer = updateOffer();
        // Installed as 0.0.0, the offer's title names the server's version 0.0.1.
        assertTrue(shadowOf(offer).getTitle().toString().contains("0.0.1"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent download;
        // Activities started earlier are skipped until the ACTION_VIEW intent for the download
        // appears.
        do download = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(download.getAction()));
        assertTrue(download.getDataString().endsWith("tourservice.apk"));

        // Clears the dialogs shown so far, so the first offer cannot be found after the second
        // launch.
        ShadowDialog.reset();
        launchAsVersion("0.0.1");
        assertNull("same version", updateOffer());
    }

    @Test
    public void homeShowsServerContentAndOpensEachPage() throws Exception {
        MainActivity main = launch();
        View v = frag(main, HomeFrag.class).getView();
        RecyclerView play = v.findViewById(R.id.recy_play), route = v.findViewById(R.id.recy_route),
                news = v.findViewById(R.id.recy_activity), strategy = v.findViewById(R.id.recy_strategy),
                guide = v.findViewById(R.id.recy_guide);
        // The lists load separately; the wait ends when play, strategy and the weather text all
        // have content.
        waitFor(() -> count(play) > 0 && count(strategy) > 0 && ((TextView) v.findViewById(R.id.tv_weather)).length() > 0);
        assertTrue(count(route) > 0 && count(news) > 0);
        assertEquals(5, count(guide));
        assertFalse(text(v, R.id.tv_history).isEmpty());
        assertTrue(((ViewPager) ((Banner) v.findViewById(R.id.banner_home_top)).getChildAt(0)).getAdapter().getCount() > 0);

        // pulled with the server out of reach, the spinner stops, so the page can be pulled again
        RecyclerRefreshLayout refresh = v.findViewById(R.id.refresh);
        // A pull only starts at the top of the content, so its scroll is reset first.
        refresh.getChildAt(0).scrollTo(0, 0); // the top of the page, where a pull starts
        offline(() -> {
            long t = SystemClock.uptimeMillis();
            // A downward drag at x 100: down at y 300, moves to 600 and 900, release at 900.
            int[][] pull = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
            for (int[] e : pull) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            // While refreshing the content is moved down; with the request failing it must come
            // back to 0, so a second pull is possible.
            assertTrue(refresh.getChildAt(0).getTranslationY() > 0);
            waitFor(() -> refresh.getChildAt(0).getTranslationY() == 0);
        });

        View fiveA = row(play, 0);
        assertEquals("5", text(fiveA, R.id.tv_score));
        assertEquals(View.GONE, fiveA.findViewById(R.id.tv_intro).getVisibility());
        opens(main, v.findViewById(R.id.lin_area), WeatherPage.class);
        opens(main, v.findViewById(R.id.lin_more_play), RecommendPreviewPage.class);
        opens(main, v.findViewById(R.id.lin_more_route), GuideIndexPage.class);
        opens(main, v.findViewById(R.id.lin_more_activity), NewsPreviewPage.class);
        opens(main, v.findViewById(R.id.lin_history_more), HistoryActivity.class);
        opens(main, v.findViewById(R.id.lin_history), WebActivity.class);
        opens(main, row(play, 0), RecommendDetailActivity.class);
        opens(main, row(route, 0), GuideRouteDetailPage.class);
        opens(main, row(news, 0), WebActivity.class);
        opens(main, row(strategy, 0), StrategyDetailsActivity.class);
        // The five shortcut entries: 0, 1, 2 and 4 open their pages, and entry 3 opens the web
        // page with the full-view address.
        opens(main, row(guide, 0), RecommendPreviewPage.class);
        opens(main, row(guide, 1), PublicServiceActivity.class);
        opens(main, row(guide, 2), GuideIndexPage.class);
        opens(main, row(guide, 4), SoSPage.class);
        row(guide, 3).performClick();
        Intent panorama = nextStarted(main);
        assertEquals(WebActivity.class.getName(), panorama.getComponent().getClassName());
        assertTrue(panorama.getStringExtra("url").endsWith("api/journey/full/view"));
    }

    @Test
    public void barAndPagerStayInStep() {
        MainActivity main = launch();
        RadioGroup bar = main.findViewById(R.id.rgBottomNav);
        click(main, R.id.rb_nav_navigation);
        assertEquals(1, main.mPager.getCurrentItem());
        click(main, R.id.rb_nav_strategy);
        assertEquals(2, main.mPager.getCurrentItem());
        // Moving the pager by code must check the matching bar button too.
        main.mPager.setCurrentItem(0);
        assertEquals(R.id.rb_nav_home, bar.getCheckedRadioButtonId());
        // The home page's "more strategies" link moves the pager to the strategy tab and the bar
        // follows.
        frag(main, HomeFrag.class).getView().findViewById(R.id.lin_more_strategy).performClick();
        assertEquals(2, main.mPager.getCurrentItem());
        assertEquals(R.id.rb_nav_strategy, bar.getCheckedRadioButtonId());

        click(main, R.id.rb_nav_personal);
        assertEquals(3, main.mPager.getCurrentItem());
        // While signed out the personal tab starts the sign-in page and shows the placeholder
        // name; its entries lead to sign-in as well.
        assertEquals(SignInPage.class.getName(), nextStarted(main).getComponent().getClassName());
        View person = frag(main, PersonFrag.class).getView();
        assertEquals("立即登录", text(person, R.id.tv_name));
        opens(main, person.findViewById(R.id.lin_my_message), SignInPage.class);
    }

    @Test
    public void mapShowsResourcesInfoWindowAndRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // With the network provider off, a fix can only come from GPS, which is simulated below.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false); // a fix from GPS alone
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        click(main, R.id.rb_nav_navigation);
        MapboxMap map = ((MapView) frag(main, NavigationFrag.class).getView().findViewById(R.id.mapView)).getMap();
        // Three resource markers and four type items come from the server.
        waitFor(() -> map.getMarkers().size() == 3);
        RecyclerView types = frag(main, NavigationFrag.class).getView().findViewById(R.id.rv);
        assertEquals(4, count(types));

        Marker marker = map.getMarkers().get(0);
        map.clickMarker(marker);
        View window = map.getInfoWindowView();
        assertEquals(marker.getTitle(), text(window, R.id.tv_info_name));

        window.findViewById(R.id.tv_info_nav).performClick();
        // No fix yet, so asking for a route shows a toast and draws nothing.
        assertEquals("未找到定位信息", lastToast());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.53);
        here.setLongitude(120.23);
        // The simulated GPS fix is delivered on the main looper, which is then run.
        shadowOf(lm).simulateLocation(here);
        shadowOf(getMainLooper()).idle();
        window.findViewById(R.id.tv_info_nav).performClick();
        // A route needs the fix and the marker: one polyline of at least two points, and a success
        // toast.
        waitFor(() -> map.getPolylines().size() == 1);
        assertTrue(map.getPolylines().get(0).getPoints().size() >= 2);
        assertTrue(lastToast().startsWith("路线规划成功"));

        // one type and at once another: only the second type's markers, once every icon is in
        row(types, 2).findViewById(R.id.ll_item_map_container).performClick();
        row(types, 1).findViewById(R.id.ll_item_map_container).performClick();
        waitFor(() -> map.getMarkers().size() == 2);
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, map.getMarkers().size());
        assertTrue(map.getPolylines().isEmpty());

        // Destroying the activity must remove every location listener from the LocationManager.
        started.destroy(); // leaving the map stops its location updates
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // tapping locate, a fix cached, with the map's data out of reach
        offline(() -> frag(launch(), NavigationFrag.class).getView().findViewById(R.id.img).performClick());
    }

    @Test
    public void strategiesTabListsPageByPageAndOpensDetails() throws Exception {
        String token = signedIn("13900060001", "secret6");
        // Five travel notes are published through the API, so the notes tab has a first page to
        // fill.
        for (int i = 0; i < 5; i++) {
            new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + "api/journey/travel/journey/publish").header("Authorization", token)
                    .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "title=n" + i + "&content=c")).build()).execute().close();
        }
        MainActivity main = launch();
        click(main, R.id.rb_nav_strategy);
        RecyclerView strategies = frag(main, StrategyListFrag.class).getView().findViewById(R.id.recy);
        waitFor(() -> count(strategies) > 0);
        opens(main, row(strategies, 0).findViewById(R.id.lin), StrategyDetailsActivity.class);
        View index = frag(main, StrategyIndexFrag.class).getView();
        row(index.findViewById(R.id.recy_strategy), 1).findViewById(R.id.tv).performClick();
        ViewPager categories = index.findViewById(R.id.vp_details);
        // Tapping the second category item moves the category pager to page 1, whose list holds a
        // single item.
        assertEquals(1, categories.getCurrentItem());
        RecyclerView second = ((StrategyListFrag) ((MyFragmentPagerAdapter) categories.getAdapter()).getItem(1)).getView().findViewById(R.id.recy);
        waitFor(() -> count(second) == 1);
        assertEquals("湖景民宿推荐", ((TextView) row(second, 0).findViewById(R.id.tv_title)).getText().toString());

        RecyclerView notes = frag(main, TravelsIndexFrag.class).getView().findViewById(R.id.recy);
        // Five notes appear first; binding row 4 loads more after them.
        waitFor(() -> count(notes) == 5);
        row(notes, 4);
        waitFor(() -> count(notes) > 5);
        row(notes, 0).findViewById(R.id.lin).performClick();
        Intent details = nextStarted(main);
        assertEquals(StrategyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Notes open the same details page as strategies, told apart by the type extra "2".
        assertEquals("2", details.getStringExtra("type"));
    }

    @Test
    public void personalTabShowsProfileServiceAndOpensEntries() throws Exception {
        signedIn("13900060002", "secret6");
        MainActivity main = launch();
        click(main, R.id.rb_nav_personal);
        View v = frag(main, PersonFrag.class).getView();
        // The profile loads after the tab opens, so the name is awaited.
        waitFor(() -> "用户0002".equals(text(v, R.id.tv_name)));

        v.findViewById(R.id.lin_custom_service).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        // The customer-service popup is the last view added to the window manager, showing the
        // service number.
        View pop = windows.get(windows.size() - 1);
        assertEquals("0510-80000001", text(pop, R.id.tv_tel));

        opens(main, v.findViewById(R.id.img_edit), PersonalEditPage.class);
        opens(main, v.findViewById(R.id.lin_setting), SettingActivity.class);
        opens(main, v.findViewById(R.id.lin_my_message), IMessagePage.class);
        opens(main, v.findViewById(R.id.lin_my_travel), MyTravelActivity.class);
        opens(main, v.findViewById(R.id.lin_order_guide), MyGuideOrderIndexPage.class);
        opens(main, v.findViewById(R.id.lin_about_us), WebActivity.class);
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        // Waits a little over two seconds so the previous press no longer counts; resetting the
        // toasts makes lastToast show only the new hint.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("more than two seconds later: the hint again", "再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        // A second press right after the hint finishes the activity.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
