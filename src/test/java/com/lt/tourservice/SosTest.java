/*
 * Robolectric tests for the SOS report flow: opening SoSPage from the home grid or directly, the
 * map centred on a simulated fix, picking a label, attaching a photo through the picker and a
 * voice clip recorded in LameActivity, then sending and checking what the server stored through
 * its list API. A synthetic 440 Hz tone feeds ShadowAudioRecord; the fed counter is shared between
 * microphone(), which advances it, and record(), which resets it and waits on it. The phone number
 * is preset in the MMKV store under "phone" before each page opens, and the audio source is
 * cleared after every test. Further tests cover send validation, a failed send retried, listening
 * to and cancelling a recording, and the paged list of the user's reports with an audio
 * attachment.
 */
package com.lt.tourservice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sos.MySosActivity;
import com.lt.tourservice.biz.sos.SoSPage;
import com.mapbox.mapboxsdk.maps.MapView;
import com.utility.base.GlobalMixin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SOS: the report page, the voice recorder (real MP3 through LAME) and my reports. */
public class SosTest extends AppTestSupport {

    /**
     * Total samples handed to the recorder; at 44100 Hz, 44100 of them are one second of audio.
     */
    private final AtomicLong fed = new AtomicLong();

    @After
    public void quiet() {
        // Clears the microphone source so one test's tone does not reach the next.
        ShadowAudioRecord.clearSource();
    }

    /** The device's fix and permissions, then SoSPage opened from the home grid's "求助". */
    private SoSPage openFromHome(String phone) throws Exception {
        // Permissions and a fix at 31.5, 120.25 are given before the page opens, so it can centre
        // the map on that point at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(120.25);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        // The stored phone is what the page prefills into the contact field.
        GlobalMixin.mMMKV.encode("phone", phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recy_guide);
        View[] sos = new View[1];
        // Scans the grid's bound children for the one labelled 求助 and retries until the grid has
        // bound it.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                if ("求助".equals(((TextView) item.findViewById(R.id.tv)).getText().toString())) sos[0] = item;
            }
            return sos[0] != null;
        });
        sos[0].performClick();
        Intent intent = nextStarted(main);
        assertEquals("求助", intent.getStringExtra("title"));
        // open builds the started activity from the intent the home page produced.
        return open(intent);
    }

    private static void tel(Activity page, String tel) {
        ((EditText) page.findViewById(R.id.et_tel)).setText(tel);
    }

    /**
     * Down and up at the same instant act as one tap on a toggle; for the talk button the first
     * press starts recording and the next stops it.
     */
    private static void press(View toggle) {
        long t = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A 440 Hz tone for the microphone; counts the samples handed out. */
    private void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Sample n is 8000·sin(2π·440·n/44100), with n the running index from fed, so
                    // the wave continues across reads; n=0 gives 0.
                    buf[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (fed.get() + i) / 44100));
                }
                fed.addAndGet(size);
                // Always reports the full request as read.
                return size;
            }
        });
    }

    /** Records about a second in LameActivity opened from the page; returns the recorder page. */
    private LameActivity record(SoSPage page) throws Exception {
        click(page, R.id.tv_audio_upload);
        LameActivity lame = open(nextStarted(page));
        // Starting the count at 0 lets the wait below measure only this recording.
        fed.set(0);
        press(lame.findViewById(R.id.tv_talk_btn));
        // After more than one second of samples, a further 1 s of looper time lets the timer show
        // 00:01.
        waitFor(() -> fed.get() > 44100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", text(lame, R.id.tv_recordTimer));
        press(lame.findViewById(R.id.tv_talk_btn));
        assertEquals(View.VISIBLE, lame.findViewById(R.id.ll_talk_choose_btn).getVisibility());
        // mFilePath is read by reflection; it becomes non-null only when the encoder has finished
        // the file.
        java.lang.reflect.Field path = LameActivity.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        waitFor(() -> { // the encoder finishes the file on its own thread
            try {
                return path.get(lame) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return lame;
    }

    /**
     * GETs a server path with the token and parses the body as a JSON object; the response is
     * closed by try-with-resources.
     */
    private static JsonObject get(String path, String token) throws Exception {
        Request request = new Request.Builder().url(SERVER.baseUrl() + path).header("Authorization", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void reportWithPositionLabelPhotoAndVoiceFromHome() throws Exception {
        String token = signedIn("13700000121", "secret1");
        SoSPage page = openFromHome("13700000121");
        MapView map = page.findViewById(R.id.mapView);
        // The map camera moves to the simulated fix once the page has it.
        waitFor(() -> map.getMap().getCameraPosition().target.getLatitude() == 31.5);
        assertEquals(120.25, map.getMap().getCameraPosition().target.getLongitude(), 0);
        assertTrue(map.getMap().getLocationComponent().isLocationComponentEnabled());
        assertEquals("13700000121", text(page, R.id.et_tel));
        assertEquals(View.GONE, page.findViewById(R.id.rl_setting).getVisibility());

        ((ViewGroup) page.findViewById(R.id.labels)).getChildAt(2).performClick();
        assertEquals("迷路", text(page, R.id.et_content));

        click(page, R.id.tv_img_upload);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        answerPicker(page, pick.intent, "hurt.png");

        microphone();
        LameActivity lame = record(page);
        click(lame, R.id.btn_confirm_record);
        // Hands the recorder's result to the page as its activity result, which is how the page
        // learns of the clip.
        shadowOf(page).receiveResult(new Intent(page, LameActivity.class), shadowOf(lame).getResultCode(), shadowOf(lame).getResultIntent());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_audio).getVisibility());

        // A successful send opens the user's reports, shows the sent toast and finishes the page.
        click(page, R.id.btn_sos);
        Intent mine = nextStarted(page);
        assertEquals(MySosActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("求助信息已发送，请保持电话畅通", lastToast());
        assertTrue(page.isFinishing());

        // The newest report comes first in the list; its notify.extra holds the coordinates and
        // attachments.
        JsonObject row = get("api/iridium/tourist/alarm/lists?page=1", token).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject extra = row.getAsJsonObject("notify").getAsJsonObject("extra");
        assertEquals("迷路", row.get("content").getAsString());
        assertEquals("31.5", extra.get("latitude").getAsString());
        assertEquals("120.25", extra.get("longitude").getAsString());
        JsonArray atts = extra.getAsJsonArray("attachments");
        assertEquals(2, atts.size());
        // Joining both MIME types checks photo and audio without depending on their order.
        String mimes = atts.get(0).getAsJsonObject().get("mime_type").getAsString() + atts.get(1).getAsJsonObject().get("mime_type").getAsString();
        assertTrue(mimes, mimes.contains("image/png") && mimes.contains("audio/mpeg"));
    }

    /** SoSPage opened by its route's intent, with no location fix yet. */
    private static ActivityController<SoSPage> openDirect(String phone) {
        GlobalMixin.mMMKV.encode("phone", phone);
        // No fix is simulated here, so the page starts without a position.
        return Robolectric.buildActivity(SoSPage.class, new Intent().putExtra("title", "求助")).setup();
    }

    private static JsonObject firstExtra(String token) throws Exception {
        return get("api/iridium/tourist/alarm/lists?page=1", token).getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonObject("notify").getAsJsonObject("extra");
    }

    @Test
    public void firstOpenOnAGpsOnlyPhoneBeforeTheLocationGrant() throws Exception {
        String token = signedIn("13700000125", "secret1");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off, GPS is the only source left.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<SoSPage> opened = openDirect("13700000125");
        SoSPage page = opened.get();
        // granted in the system's dialog, the page resumes; the GPS fix comes later
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pausing and resuming stands in for returning from the system permission dialog; the fix
        // arrives only afterwards.
        opened.pause().resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        ((ViewGroup) page.findViewById(R.id.labels)).getChildAt(0).performClick();
        click(page, R.id.tv_img_upload);
        // Even with an extension the system does not know, the picked file becomes the single
        // stored attachment.
        answerPicker(page, shadowOf(page).getNextStartedActivityForResult().intent, "wound.scan"); // a type the system does not know
        click(page, R.id.btn_sos);
        assertEquals(MySosActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        JsonObject extra = firstExtra(token);
        assertEquals("30.25", extra.get("latitude").getAsString());
        assertEquals("120.5", extra.get("longitude").getAsString());
        assertEquals(1, extra.getAsJsonArray("attachments").size());
    }

    @Test
    public void reportWithoutAFixAfterASendThatFailed() throws Exception {
        String token = signedIn("13700000126", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SoSPage page = openDirect("13700000126").get();
        ((ViewGroup) page.findViewById(R.id.labels)).getChildAt(1).performClick();
        // Sending offline must show the failure toast and keep the page open for another try.
        offline(() -> {
            click(page, R.id.btn_sos);
            waitFor(() -> "求助信息发送失败".equals(lastToast()));
        });
        assertFalse(page.isFinishing());
        click(page, R.id.btn_sos);
        assertEquals(MySosActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // No fix ever reached the page, so the stored latitude is an empty string.
        assertEquals("", firstExtra(token).get("latitude").getAsString());
    }

    @Test
    public void reportNeedsTextAndRightPhoneAndSignIn() throws Exception {
        // With no stored phone, checks run in order: content, then contact present, then its
        // format, where seven digits are rejected, then sign-in.
        SoSPage page = openFromHome("");
        click(page, R.id.btn_sos);
        assertEquals("请填写内容", lastToast());
        ((EditText) page.findViewById(R.id.et_content)).setText("腿受伤了");
        click(page, R.id.btn_sos);
        assertEquals("请填写联系方式", lastToast());
        tel(page, "1234567");
        click(page, R.id.btn_sos);
        assertEquals("请填写正确的联系方式", lastToast());
        tel(page, "13700000122");
        click(page, R.id.tv_img_upload);
        answerPicker(page, shadowOf(page).getNextStartedActivityForResult().intent, "leg.png");
        click(page, R.id.btn_sos);
        // Not signed in, a send that passes the checks opens the sign-in page instead.
        assertEquals(SignInPage.class.getName(), nextStarted(page).getComponent().getClassName());

        // signed in, the same report is sent again, with its photo uploaded once more
        signedIn("13700000122", "secret1");
        click(page, R.id.btn_sos);
        assertEquals(MySosActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void recordListenConfirmOrCancel() throws Exception {
        signedIn("13700000123", "secret1");
        SoSPage page = openFromHome("13700000123");
        microphone();
        // Every source reports a 2500 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        LameActivity lame = record(page);
        // In the review state the talk button plays the recording; the listening timer reads 00:01
        // after 1 s and 00:02 after 3 s.
        press(lame.findViewById(R.id.tv_talk_btn));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", text(lame, R.id.tv_AuditionTimer));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", text(lame, R.id.tv_AuditionTimer));
        click(lame, R.id.btn_confirm_record);
        assertEquals(Activity.RESULT_OK, shadowOf(lame).getResultCode());
        Intent result = shadowOf(lame).getResultIntent();
        // The result carries the recorded length and the file path.
        assertEquals("00:01", result.getStringExtra("time"));
        byte[] mp3 = Files.readAllBytes(new File(result.getStringExtra("path")).toPath());
        assertTrue(mp3.length > 1000);
        boolean id3 = mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3';
        // A valid MP3 starts either with an ID3 tag or with a frame sync: 0xFF followed by a byte
        // with its top three bits set.
        assertTrue(id3 || ((mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0));

        // A second recording is cancelled: the timer clears, and leaving returns RESULT_CANCELED
        // with no data.
        LameActivity cancelled = record(page);
        click(cancelled, R.id.btn_cancel_record);
        assertEquals("", text(cancelled, R.id.tv_recordTimer));
        click(cancelled, R.id.btn_backup);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void myReportsPageByPageWithAttachments() throws Exception {
        String token = signedIn("13700000124", "secret1");
        String att = "{\"ext\":\"mp3\",\"mime_type\":\"audio/mpeg\",\"new_name\":\"uploads/files/a.mp3\",\"url\":\"" + SERVER.baseUrl() + "uploads/files/a.mp3\"}";
        // Twelve reports, sent oldest first; only the twelfth carries the audio attachment, posted
        // under the form key attachments[0], written as %5B0%5D.
        for (int i = 1; i <= 12; i++) {
            String form = "content=求助" + i + "&tel=13700000124&longitude=120.2&latitude=31.5"
                    + (i == 12 ? "&attachments%5B0%5D=" + java.net.URLEncoder.encode(att, "UTF-8") : "");
            Request request = new Request.Builder().url(SERVER.baseUrl() + "api/iridium/tourist/alarm/report").header("Authorization", token)
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form)).build();
            new OkHttpClient().newCall(request).execute().close();
        }
        // the location service is off: the page says so
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SoSPage page = openFromHome("13700000124");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_setting).getVisibility());
        click(page, R.id.agile_right);
        MySosActivity mine = open(nextStarted(page));
        RecyclerView list = mine.findViewById(R.id.rv_preview);
        // The first page holds at least ten reports, newest first, so 求助12 heads the list.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals("求助列表", text(mine, R.id.agile_title));
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("求助12", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("未受理", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        RecyclerView atts = first.findViewById(R.id.recy);
        // The only attachment is audio, so its row shows the audio icon.
        waitFor(() -> atts.getChildCount() == 1);
        assertEquals(View.VISIBLE, atts.getChildAt(0).findViewById(R.id.img_audio).getVisibility());
        atts.getChildAt(0).findViewById(R.id.rl).performClick();
        Intent play = shadowOf(mine).getNextStartedActivity();
        assertEquals("audio/*", play.getType());
        assertEquals(SERVER.baseUrl() + "uploads/files/a.mp3", play.getDataString());

        // the next page's first try fails with the server out of reach; the footer's retry (the end bound again) asks for that page again
        offline(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        });
        // Rebinding the footer row makes the list ask for the next page again.
        list.getAdapter().notifyItemChanged(list.getAdapter().getItemCount() - 1);
        // Advances the looper until the second page's reports have arrived, giving all twelve.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getItemCount() >= 12;
        });
        list.scrollToPosition(11);
        shadowOf(getMainLooper()).idle();
        View last = list.getLayoutManager().findViewByPosition(11);
        assertEquals("求助1", ((TextView) last.findViewById(R.id.tv_content)).getText().toString());
        // Report 1 was sent without attachments, so its attachment list is hidden.
        assertEquals(View.GONE, last.findViewById(R.id.recy).getVisibility());
    }
}
