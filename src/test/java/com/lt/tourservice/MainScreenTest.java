package com.lt.tourservice;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lt.tourservice.biz.guide.GuideIndexPage;
import com.lt.tourservice.biz.guide.GuideRouteDetailPage;
import com.lt.tourservice.biz.guide.MyGuideOrderIndexPage;
import com.lt.tourservice.biz.history.HistoryActivity;
import com.lt.tourservice.biz.news.NewsPreviewPage;
import com.lt.tourservice.biz.personal.SettingActivtiy;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.biz.personal.message.IMessagePage;
import com.lt.tourservice.biz.recommend.RecommendDetailActivity;
import com.lt.tourservice.biz.recommend.preview.RecommendPreviewPage;
import com.lt.tourservice.biz.service.PublicServiceActivity;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sos.SoSPage;
import com.lt.tourservice.biz.strategy.StrategyDetailsActivity;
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
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(main.getSupportFragmentManager().getFragments(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            Fragment hit = type.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Lays the list out tall enough to bind its rows, returning the row at pos. */
    private static View row(RecyclerView rv, int pos) {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String opened(MainActivity main, View clicked) {
        shadowOf(getMainLooper()).idle();
        clicked.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStarted(main).getComponent().getClassName();
    }

    private static long served(String what) {
        return SERVER.log().stream().filter(l -> l.contains(what)).count();
    }

    /** Lets answers already sent by the server reach the page. */
    private static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean updateOffered() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return true;
        }
        return false;
    }

    private MainActivity launchAsVersion(String version) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        long before = served("app_download");
        MainActivity main = launch();
        waitFor(() -> served("app_download") > before);
        settle();
        return main;
    }

    @Test
    public void startsOnHomeAndOffersOnlyANewerVersion() {
        MainActivity main = launchAsVersion("0.0.0");
        assertEquals(0, main.mPager.getCurrentItem());
        assertTrue(((RadioGroup) main.findViewById(R.id.rgBottomNav)).getCheckedRadioButtonId() == R.id.rb_nav_home);
        assertTrue(frag(main, HomeFrag.class).getUserVisibleHint());
        waitFor(MainScreenTest::updateOffered);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(offer).getTitle().toString().contains("0.0.1"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        while (download != null && !Intent.ACTION_VIEW.equals(download.getAction())) download = shadowOf(main).getNextStartedActivity();
        assertTrue(download.getDataString().endsWith("tourservice.apk"));

        ShadowDialog.reset();
        launchAsVersion("0.0.1");
        assertFalse("same version", updateOffered());
        launchAsVersion("1.0.0");
        assertFalse("older on the server", updateOffered());
    }

    @Test
    public void homeShowsServerContentAndOpensEachPage() throws Exception {
        MainActivity main = launch();
        HomeFrag home = frag(main, HomeFrag.class);
        View v = home.getView();
        RecyclerView play = v.findViewById(R.id.recy_play), route = v.findViewById(R.id.recy_route),
                news = v.findViewById(R.id.recy_activity), strategy = v.findViewById(R.id.recy_strategy),
                guide = v.findViewById(R.id.recy_guide);
        waitFor(() -> count(play) > 0 && count(strategy) > 0 && ((TextView) v.findViewById(R.id.tv_weather)).length() > 0);
        assertTrue(count(route) > 0 && count(news) > 0);
        assertEquals(5, count(guide));
        assertFalse(((TextView) v.findViewById(R.id.tv_history)).getText().toString().isEmpty());
        assertTrue(((ViewPager) ((Banner) v.findViewById(R.id.banner_home_top)).getChildAt(0)).getAdapter().getCount() > 0);

        assertEquals(WeatherPage.class.getName(), opened(main, v.findViewById(R.id.lin_area)));
        assertEquals(RecommendPreviewPage.class.getName(), opened(main, v.findViewById(R.id.lin_more_play)));
        assertEquals(GuideIndexPage.class.getName(), opened(main, v.findViewById(R.id.lin_more_route)));
        assertEquals(NewsPreviewPage.class.getName(), opened(main, v.findViewById(R.id.lin_more_activity)));
        assertEquals(HistoryActivity.class.getName(), opened(main, v.findViewById(R.id.lin_history_more)));
        assertEquals(WebActivity.class.getName(), opened(main, v.findViewById(R.id.lin_history)));
        assertEquals(RecommendDetailActivity.class.getName(), opened(main, row(play, 0)));
        assertEquals(GuideRouteDetailPage.class.getName(), opened(main, row(route, 0)));
        assertEquals(WebActivity.class.getName(), opened(main, row(news, 0)));
        assertEquals(StrategyDetailsActivity.class.getName(), opened(main, row(strategy, 0)));
        assertEquals(RecommendPreviewPage.class.getName(), opened(main, row(guide, 0)));
        assertEquals(PublicServiceActivity.class.getName(), opened(main, row(guide, 1)));
        assertEquals(GuideIndexPage.class.getName(), opened(main, row(guide, 2)));
        assertEquals(SoSPage.class.getName(), opened(main, row(guide, 4)));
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
        main.mPager.setCurrentItem(0);
        assertEquals(R.id.rb_nav_home, bar.getCheckedRadioButtonId());
        frag(main, HomeFrag.class).getView().findViewById(R.id.lin_more_strategy).performClick();
        assertEquals(2, main.mPager.getCurrentItem());
        assertEquals(R.id.rb_nav_strategy, bar.getCheckedRadioButtonId());

        click(main, R.id.rb_nav_personal);
        assertEquals(3, main.mPager.getCurrentItem());
        assertEquals(SignInPage.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void mapShowsResourcesInfoWindowAndRoute() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch();
        click(main, R.id.rb_nav_navigation);
        MapboxMap map = ((MapView) frag(main, NavigationFrag.class).getView().findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getMarkers().size() == 3);
        RecyclerView types = frag(main, NavigationFrag.class).getView().findViewById(R.id.rv);
        assertEquals(4, count(types));

        Marker marker = map.getMarkers().get(0);
        map.clickMarker(marker);
        View window = map.getInfoWindowView();
        assertEquals(marker.getTitle(), ((TextView) window.findViewById(R.id.tv_info_name)).getText().toString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.5300);
        here.setLongitude(120.2300);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(getMainLooper()).idle();
        window.findViewById(R.id.tv_info_nav).performClick();
        waitFor(() -> map.getPolylines().size() == 1);
        assertTrue(map.getPolylines().get(0).getPoints().size() >= 2);
        assertTrue(lastToast().startsWith("路线规划成功"));

        row(types, 1).findViewById(R.id.ll_item_map_container).performClick();
        waitFor(() -> map.getMarkers().size() == 2);
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void strategiesTabListsPageByPageAndOpensDetails() throws Exception {
        String token = signedIn("13900060001", "secret6");
        for (int i = 0; i < 5; i++) {
            Request publish = new Request.Builder().url(SERVER.baseUrl() + "api/journey/travel/journey/publish").header("Authorization", token)
                    .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "title=note" + i + "&content=c" + i)).build();
            new OkHttpClient().newCall(publish).execute().close();
        }
        MainActivity main = launch();
        click(main, R.id.rb_nav_strategy);
        RecyclerView strategies = frag(main, StrategyListFrag.class).getView().findViewById(R.id.recy);
        waitFor(() -> count(strategies) > 0);
        assertEquals(StrategyDetailsActivity.class.getName(), opened(main, row(strategies, 0).findViewById(R.id.lin)));

        RecyclerView notes = frag(main, TravelsIndexFrag.class).getView().findViewById(R.id.recy);
        waitFor(() -> count(notes) == 5);
        row(notes, 4);
        waitFor(() -> count(notes) > 5);
        row(notes, 0).findViewById(R.id.lin).performClick();
        Intent details = nextStarted(main);
        assertEquals(StrategyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("type"));
    }

    @Test
    public void personalTabShowsProfileServiceAndOpensEntries() throws Exception {
        signedIn("13900060002", "secret6");
        MainActivity main = launch();
        click(main, R.id.rb_nav_personal);
        View v = frag(main, PersonFrag.class).getView();
        waitFor(() -> "用户0002".equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString()));

        v.findViewById(R.id.lin_custom_service).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        View pop = windows.get(windows.size() - 1);
        assertEquals("0510-80000001", ((TextView) pop.findViewById(R.id.tv_tel)).getText().toString());

        assertEquals(PersonalEditPage.class.getName(), opened(main, v.findViewById(R.id.img_edit)));
        assertEquals(SettingActivtiy.class.getName(), opened(main, v.findViewById(R.id.lin_setting)));
        assertEquals(IMessagePage.class.getName(), opened(main, v.findViewById(R.id.lin_my_message)));
        assertEquals(MyTravelActivity.class.getName(), opened(main, v.findViewById(R.id.lin_my_travel)));
        assertEquals(MyGuideOrderIndexPage.class.getName(), opened(main, v.findViewById(R.id.lin_order_guide)));
        assertEquals(WebActivity.class.getName(), opened(main, v.findViewById(R.id.lin_about_us)));
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("more than two seconds later: the hint again", "再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
