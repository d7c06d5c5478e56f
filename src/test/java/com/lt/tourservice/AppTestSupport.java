package com.lt.tourservice;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utility.base.GlobalMixin;
import com.utility.cache.LoginStore;
import com.utility.util.ButtonUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: one backend stand-in for the run, the app pointed at it, and
 * the router and the MMKV store reset after each test, as a fresh install would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * The server starts once, when this class is initialised, so the addresses below are set
     * before any test builds a page. If it cannot start, every test in the run fails to
     * initialise.
     */
    protected static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        try {
            // Port 0 lets the system pick a free port, and baseUrl() then carries the port
            // actually bound.
            BackendServer server = BackendServer.start(0, null);
            // Both addresses point at the same server, so the main API and the wx calls are
            // answered by it alike.
            System.setProperty("tourservice.base.url", server.baseUrl());
            System.setProperty("tourservice.wx.url", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            // A static initialiser cannot throw a checked exception, so the failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void resetApp() throws Exception {
        // This drops the token, the login flag and the stored phone, so no test starts signed in
        // because of an earlier one.
        GlobalMixin.mMMKV.clearAll();
        // ARouter and _ARouter each keep their own hasInit flag. Both are cleared so the next app
        // start initialises the router again instead of skipping it.
        for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = c.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        // This empties the route tables the previous initialisation loaded, so the next one starts
        // from nothing.
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // A fresh process has no last tap; the clock restarts with each test, so an old one could drop a tap.
        Field lastTap = ButtonUtils.class.getDeclaredField("lastViewId");
        lastTap.setAccessible(true);
        lastTap.set(null, -1);
    }

    /**
     * Registers a user on the backend (code read from the server's log) and signs in, leaving the
     * app as SignInPage does: token stored, login flag set. Returns the token.
     */
    protected static String signedIn(String phone, String password) throws java.io.IOException {
        // Phone and password go into the form unencoded, so they must not contain &, = or %.
        post("api/main/user/register/send", "phone=" + phone);
        // If the log has no matching line, the code is null and "code=null" is sent.
        String code = lastCode(phone, "register");
        post("api/main/user/register", "phone=" + phone + "&password=" + password + "&code=" + code);
        JsonObject data = post("api/main/passport/password/login", "phone=" + phone + "&password=" + password)
                .getAsJsonObject("data");
        // For example, a token_type of "Bearer" and a token of "abc" are stored as "Bearer abc".
        String token = data.get("token_type").getAsString() + " " + data.get("token").getAsString();
        GlobalMixin.mMMKV.encode("token", token);
        LoginStore.getInstance().setLoginSuccess(true);
        return token;
    }

    /**
     * The whole log is scanned and the last match wins, so a code sent again replaces an earlier
     * one. Without a match this returns null. For "code for 136… (register): 4711", the result is
     * "4711".
     */
    protected static String lastCode(String phone, String purpose) {
        String code = null;
        for (String line : SERVER.log()) {
            if (line.startsWith("code for " + phone + " (" + purpose + "): ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    protected static JsonObject post(String path, String form) throws java.io.IOException {
        Request request = new Request.Builder().url(SERVER.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON object; any other answer throws here.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds with a 20 ms sleep each gives roughly ten seconds plus idling time. The
        // looper is idled before each check so callbacks posted from network threads have run.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached in time");
    }

    /** The next page the app started (system requests such as permissions are passed over). */
    protected static Intent nextStarted(Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each intent read here is consumed. Intents without a component, such as permission
            // requests, are dropped; the first explicit one ends the wait, and later ones stay
            // queued.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the page the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit: the page class comes from its component. setup() takes the
        // page through create, start and resume.
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** A 1x1 PNG: what the tests pick through the gallery. */
    protected static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Answers the picker the page started with new PNG files of these names, as the gallery does: one Uri each in the clip data. */
    protected static void answerPicker(Activity page, Intent picker, String... names) throws java.io.IOException {
        // With no names the clip stays null, and the answer carries no clip data. Existing files
        // of the same name are overwritten.
        ClipData clip = null;
        for (String name : names) {
            File file = new File(page.getCacheDir(), name);
            Files.write(file.toPath(), PNG);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) clip = new ClipData(null, new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // The result goes to the picker request itself, as RESULT_OK.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, answer);
    }

    protected interface Steps { void run() throws Exception; }

    /** Runs the steps with the backend out of reach, as with the network down: connections go through a closed port. */
    protected static void offline(Steps steps) throws Exception {
        int closed;
        // The port was free a moment ago and nothing listens on it after the close, so connections
        // to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ProxySelector before = ProxySelector.getDefault();
        // OkHttp consults the default ProxySelector, so every request is routed to the closed port
        // and fails.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closed)));
        try {
            steps.run();
        } finally {
            // This is restored in finally, so a failing step does not leave later code offline.
            ProxySelector.setDefault(before);
        }
    }

    protected static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static void click(Activity page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        // Idling runs what the click posted to the main thread; it does not wait for network
        // answers.
        shadowOf(getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A private field's value, e.g. the backend's state, whose lock holds its answers back. */
    protected static Object field(Object owner, String name) throws Exception {
        // Only the runtime class is searched, so an inherited field throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
