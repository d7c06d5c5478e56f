/*
 * Robolectric tests that drive four screens against the test server that AppTestSupport exposes as
 * SERVER: the strategy sample page with its ratings and web body, the news view model, the music
 * pop-up opened from the shop fragment, and the recommend page with its bottom sheet. Each test
 * sets up an activity, then polls with waitFor until answers from background threads have reached
 * the views before it asserts. The music test reads the static MusicPop.popupWindow and expects it
 * to be nulled on close. The recommend test reaches into the server's private "store" and "seed"
 * through field(), locks the first to hold replies back and edits the second in place, restoring
 * it in a finally block.
 */
package com.lt.tourservice;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lt.tourservice.bean.NewsResult;
import com.lt.tourservice.biz.recommend.RecommendPage;
import com.lt.tourservice.biz.recommend.bottomsheet.BottomSheetDialogFrag;
import com.lt.tourservice.biz.recommend.preview.RecommendPreviewPage;
import com.lt.tourservice.fragment.ShopFrag;
import com.lt.tourservice.sample.NewsViewModel;
import com.lt.tourservice.sample.SamplePage;
import com.lt.tourservice.widget.MusicPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static com.lt.tourservice.GuideTest.row;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sample page, news view model, the shop tab's music pop-up, recommend page. */
public class RemainingScreensTest extends AppTestSupport {

    /**
     * The media info registered under this source is what the shadow player reports once the
     * pop-up sets the same source on its MediaPlayer.
     */
    private static final String TRACK = "http://file.kuyinyun.com/group1/M00/90/B7/rBBGdFPXJNeAM-nhABeMElAM6bY151.mp3";

    /**
     * Returns 0 while no adapter is attached, so waitFor conditions can poll before the page has
     * bound its list without throwing.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * commitNow adds ShopFrag synchronously, so its views, including the music trigger, exist as
     * soon as this returns.
     */
    private static MainActivity shopTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFrag()).commitNow();
        return main;
    }

    @Test
    public void samplePageShowsStrategyDetailsAndRatings() throws Exception {
        // Posts a rating straight to the server before the page opens, so the page's rating list
        // has a known first row; close() releases the HTTP response.
        String token = signedIn("13900140001", "secret14");
        Request rate = new Request.Builder().url(SERVER.baseUrl() + "api/journey/travel/strategy/rating").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "strategy_id=2&content=小笼真香")).build();
        new OkHttpClient().newCall(rate).execute().close();

        // The "id" extra matches the strategy_id posted above, so the rating just written belongs
        // to this page.
        Intent strategy = new Intent().putExtra("type", "1").putExtra("id", "2").putExtra("title", "攻略");
        SamplePage page = Robolectric.buildActivity(SamplePage.class, strategy).setup().get();
        RecyclerView ratings = page.findViewById(R.id.rv);
        waitFor(() -> count(ratings) > 0);
        assertEquals("小笼真香", ((TextView) row(ratings, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("用户0001", ((TextView) row(ratings, 0).findViewById(R.id.tv_author)).getText().toString());
        // The bridge view wraps a system WebView, and only that inner view has a shadow recording
        // loadDataWithBaseURL.
        android.webkit.WebView web = (android.webkit.WebView) ((wendu.dsbridge.DWebView) page.findViewById(R.id.d_websample)).getView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("甜口的本帮味道"));

        // with the server out of reach, the loading dialog closes
        offline(() -> {
            Robolectric.buildActivity(SamplePage.class, strategy).setup();
            // The page must close its loading dialog on a failed request as well, or this wait
            // never ends.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void newsViewModelAndRepositoryDeliverAPageFromTheServer() {
        // A one-element array lets the lambda store the observed value, since a lambda cannot
        // assign a captured local.
        NewsResult[] seen = new NewsResult[1];
        new NewsViewModel().getData(1).observeForever((Observer<NewsResult>) r -> seen[0] = r);
        waitFor(() -> seen[0] != null);
        // The page is non-empty and the reported total is at least the number of items on this
        // page.
        assertTrue(seen[0].items.size() > 0 && seen[0].total >= seen[0].items.size());
    }

    @Test
    public void musicPopPlaysPausesAndSeeks() throws InterruptedException {
        // Duration 180000 ms and a 2000 ms preparation delay, so prepare completes only after the
        // looper has been advanced by 2 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK), new ShadowMediaPlayer.MediaInfo(180000, 2000));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the MediaPlayer the pop-up creates, so its state can be checked directly.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        MainActivity main = shopTab();
        long opened = SystemClock.uptimeMillis();
        click(main, R.id.tvv);
        // Less than 2 s of uptime passing across the click shows that preparation runs
        // asynchronously and does not block the click.
        assertTrue("the page goes on while the track prepares", SystemClock.uptimeMillis() - opened < 2000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View pop = MusicPop.popupWindow.getContentView();
        // 180000 ms is 180 s, which formats as 03:00.
        assertEquals("03:00", ((TextView) pop.findViewById(R.id.music_length)).getText().toString());
        SeekBar seek = pop.findViewById(R.id.seekBar);
        assertEquals(180000, seek.getMax());

        TextView play = pop.findViewById(R.id.play);
        // The first click starts playback and relabels the button as pause; the second pauses and
        // restores the play label.
        play.performClick();
        assertTrue(player[0].isPlaying());
        assertEquals("暂停", play.getText().toString());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player[0]).getState());
        assertEquals("播放", play.getText().toString());

        // Lays the seek bar out at 1000 by 60 px so a touch at x=500 falls near its middle; with a
        // max of 180000 that is about 90000 ms, and the wide 60000 to 120000 range allows for
        // padding.
        seek.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(60, EXACTLY));
        seek.layout(0, 0, 1000, 60);
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 30, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 500, 30, 0));
        // Runs the seek posted from the touch before the player's position is read.
        shadowOf(getMainLooper()).idle();
        int at = player[0].getCurrentPosition();
        assertTrue("seeked to " + at, at > 60000 && at < 120000);
        // The bar is then expected to follow the player's position through the pop-up's progress
        // updates.
        waitFor(() -> seek.getProgress() == at);

        Thread.sleep(100); // progress updates queued for the page
        // Tapping the outside view closes the pop-up and clears the static field.
        pop.findViewById(R.id.view).performClick();
        assertNull(MusicPop.popupWindow);
        shadowOf(getMainLooper()).idle();

        // Reopens the pop-up and closes it with a back key instead; the player must then be
        // released, which the shadow reports as END.
        click(main, R.id.tvv);
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(MusicPop.popupWindow);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void recommendPageShowsSpotsFromTheServerEachOpeningItsPage() throws Exception {
        // Spots and culture articles load from the server; the header shows the selected spot.
        RecommendPage page = Robolectric.buildActivity(RecommendPage.class, new Intent().putExtra("title", "景点推荐")).setup().get();
        RecyclerView spots = page.findViewById(R.id.rv), culture = page.findViewById(R.id.rv_content);
        // Waits for more than one spot because row 1 is clicked next.
        waitFor(() -> count(spots) > 1 && count(culture) > 0);
        assertEquals("鼋头渚", text(page, R.id.tv_header));
        row(spots, 1).findViewById(R.id.iv).performClick();
        assertEquals("灵山胜境", text(page, R.id.tv_header));

        // Tapping the header image opens the bottom sheet, which is found among the page's
        // fragments by type.
        click(page, R.id.iv_header);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetDialogFrag).findFirst().get();
        waitFor(() -> "灵山胜境".equals(((TextView) sheet.getDialog().findViewById(R.id.tv_title)).getText().toString()));
        WebView info = sheet.getDialog().findViewById(R.id.webview);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("灵山胜境集佛教文化"));
        // Dismissing and idling leaves no sheet for the locked section below.
        sheet.dismiss();
        shadowOf(getMainLooper()).idle();

        // a sheet closed, or a page left, before the server answers takes no late answer (the
        // backend answers under its state's lock, so holding the lock holds the answers back)
        Object server = field(SERVER, "store");
        synchronized (server) {
            click(page, R.id.iv_header);
            sheet.dismiss();
            // A second RecommendPage is built and destroyed while its requests are still held
            // back.
            Robolectric.buildActivity(RecommendPage.class).setup().pause().stop().destroy();
        }
        // Lets 1.5 s of wall time pass after the lock is released, so the held answers arrive; any
        // exception they raised in a closed sheet or a destroyed page would fail the test.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);

        // The preview card starts the full spot list; nextStarted reads the intent without
        // building that page.
        click(page, R.id.card_preview);
        assertEquals(RecommendPreviewPage.class.getName(), nextStarted(page).getComponent().getClassName());
        row(culture, 0).findViewById(R.id.iv_content).performClick();
        Intent article = nextStarted(page);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertNotNull(article.getStringExtra("id"));

        // with no scenic spots the page still shows the culture list
        JsonObject seed = (JsonObject) field(server, "seed");
        JsonElement scenic = seed.remove("scenic");
        seed.add("scenic", new JsonArray());
        try {
            RecommendPage bare = Robolectric.buildActivity(RecommendPage.class).setup().get();
            waitFor(() -> count(bare.findViewById(R.id.rv_content)) > 0);
            assertEquals(0, count(bare.findViewById(R.id.rv)));
        } finally {
            seed.add("scenic", scenic);
        }
    }
}
