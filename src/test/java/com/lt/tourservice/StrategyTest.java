/*
 * Robolectric tests drive the strategy and travel-note screens against the test server that
 * AppTestSupport provides as SERVER. Each test builds an activity, finds fragments by walking the
 * fragment tree and rows by forcing a RecyclerView layout, then taps views. After each tap it
 * idles the main looper so posted work runs, and it opens whatever activity the tap started
 * through nextStarted and open. The mMain controller set by strategyTab is shared within a test,
 * so the main page can be paused while another page is in front and resumed afterwards. When a
 * signed-in session is needed, signedIn is called before the activity is built.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lt.tourservice.biz.publish.PublishPage;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.strategy.StrategyDetailsActivity;
import com.lt.tourservice.biz.strategy.StrategyIndexFrag;
import com.lt.tourservice.biz.strategy.StrategyListFrag;
import com.lt.tourservice.biz.travels.EditTravelDetailsActivity;
import com.lt.tourservice.biz.travels.MyTravelActivity;
import com.lt.tourservice.biz.travels.MyTravelDetailsActivity;
import com.lt.tourservice.biz.travels.TravelsIndexFrag;

import org.junit.Test;
import org.prisatro.richediter.RichEditorPage;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import jp.wasabeef.richeditor.RichEditor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Strategies and travel notes: details, likes, comments, publishing with the rich editor, my notes. */
public class StrategyTest extends AppTestSupport {


    /**
     * Controller from the latest strategyTab call, kept so a test can pause the main page and
     * later resume it, which is when its lists are checked for new entries.
     */
    private ActivityController<MainActivity> mMain;

    /** The app's main page on its strategy tab, the way the bottom bar opens it. */
    private MainActivity strategyTab() {
        // setup() runs the create, start and resume steps, so the tab fragments exist before the
        // bottom-bar button is clicked.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mMain.get();
        click(main, R.id.rb_nav_strategy);
        return main;
    }

    /**
     * Depth-first search over a fragment manager and every child fragment manager below it,
     * returning the first instance of type or null, so a fragment nested inside another fragment
     * is still found; isInstance guards the cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(FragmentManager fm, Class<T> type) {
        // A fragment is matched before its own children, and an earlier sibling's whole subtree
        // before later siblings.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = frag(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list's row at pos once the list has loaded it, laid out as the screen would. */
    private static View row(RecyclerView rv, int pos) {
        // One-element array so the polling lambda can hand the found view back out.
        View[] found = new View[1];
        waitFor(() -> {
            // Nothing lays views out on its own here, so the list is measured to 1080 wide exactly
            // and at most 20000 tall, which makes it bind holders for rows far down, such as tool
            // row 24.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            // A BaseQuickAdapter with no data may still give a holder at position 0, so an empty
            // data list counts as not loaded yet.
            boolean empty = rv.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty();
            found[0] = h == null || empty ? null : h.itemView;
            // Returning false keeps waitFor polling until the rows arrive from the server.
            return found[0] != null;
        });
        return found[0];
    }

    private static String rowTitle(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Clicks, then runs everything the click posted to the main looper, so assertions see its
     * effects.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String webContent(Activity page) {
        // The X5 web view wraps a platform WebView; its shadow records the HTML last passed to
        // loadDataWithBaseURL, which is what the details page rendered.
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.d_web);
        return shadowOf((WebView) web.getView()).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The page sends a comment on an Enter key-down in the comment box; an empty text checks the
     * page's own validation.
     */
    private static void sendComment(Activity page, String text) {
        EditText et = page.findViewById(R.id.et_comment);
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(getMainLooper()).idle();
    }

    /** Picks a file through the picker the page started, as the gallery answers. */
    private static void pick(Activity page, String name) throws Exception {
        // Drains every activity started for result and keeps the last GET_CONTENT intent; any
        // other started activities are discarded along the way.
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(page).getNextStartedActivityForResult()) != null) {
                if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) picker[0] = next.intent;
            }
            return picker[0] != null;
        });
        // The support class answers that picker intent as the gallery would, handing back the
        // named file.
        answerPicker(page, picker[0], name);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Signed-in strategy flow: open the first list row, then check the title, the hidden author
     * block, the HTML body, likes and a comment round trip.
     */
    @Test
    public void strategyDetailsShowItsContentAndTakeLikesAndComments() throws Exception {
        signedIn("13900008001", "secret1");
        MainActivity main = strategyTab();
        StrategyListFrag list = frag(main.getSupportFragmentManager(), StrategyListFrag.class);
        RecyclerView rv = list.getView().findViewById(R.id.recy);
        String title = rowTitle(rv, 0);
        tap(row(rv, 0).findViewById(R.id.lin));
        StrategyDetailsActivity page = open(nextStarted(main));
        waitFor(() -> text(page, R.id.tv_title).equals(title));
        assertEquals("攻略详情", text(page, R.id.agile_title));
        assertEquals(View.GONE, page.findViewById(R.id.lin_author).getVisibility());
        assertTrue(webContent(page).startsWith("<p>"));
        // Starting like count, read so the like and unlike steps can be checked relative to it,
        // e.g. 5 then 6 then back to 5.
        int likes = Integer.parseInt(text(page, R.id.tv_like));
        // No comments yet: the comments section is hidden, the like button and comment box are not.
        assertFalse(page.findViewById(R.id.recy_strategy_details).isShown());
        assertTrue(page.findViewById(R.id.img_like).isShown() && page.findViewById(R.id.et_comment).isShown());

        click(page, R.id.img_like);
        waitFor(() -> text(page, R.id.tv_like).equals(String.valueOf(likes + 1)));
        click(page, R.id.img_like);
        waitFor(() -> text(page, R.id.tv_like).equals(String.valueOf(likes)));

        // An empty comment is refused with a toast before anything is sent.
        sendComment(page, "");
        assertEquals("请输入评论内容", lastToast());
        sendComment(page, "很有用的攻略");
        // After a sent comment the count reads 1, the comment list appears with the new text in
        // row 0, and the box is cleared.
        waitFor(() -> text(page, R.id.tv_comment).equals("1"));
        RecyclerView comments = page.findViewById(R.id.recy_strategy_details);
        assertEquals("很有用的攻略", ((TextView) row(comments, 0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(comments.isShown());
        assertEquals("", ((EditText) page.findViewById(R.id.et_comment)).getText().toString());
    }

    /**
     * No signedIn call, so the user is signed out: the travel-note details show the author, and
     * liking or publishing sends the user to SignInPage instead.
     */
    @Test
    public void travelNoteDetailsShowTheAuthorAndAskForSignInToLike() throws Exception {
        MainActivity main = strategyTab();
        TravelsIndexFrag travels = frag(main.getSupportFragmentManager(), TravelsIndexFrag.class);
        RecyclerView rv = travels.getView().findViewById(R.id.recy);
        String title = rowTitle(rv, 0);
        tap(row(rv, 0).findViewById(R.id.lin));
        StrategyDetailsActivity page = open(nextStarted(main));
        waitFor(() -> text(page, R.id.tv_title).equals(title));
        assertEquals("游记详情", text(page, R.id.agile_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_author).getVisibility());
        assertFalse(text(page, R.id.tv_author).isEmpty());
        String likes = text(page, R.id.tv_like);

        click(page, R.id.img_like);
        assertEquals(SignInPage.class.getName(), nextStarted(page).getComponent().getClassName());
        // The like count stays unchanged when sign-in is required.
        assertEquals(likes, text(page, R.id.tv_like));
        tap(travels.getView().findViewById(R.id.tv_publish));
        assertEquals(SignInPage.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Full publish flow: validation toasts in order, cover pick, rich-editor content, publishing,
     * then the new note in the travel list, its details and the My notes screen.
     */
    @Test
    public void publishedTravelNoteAppearsInTheListAndInMyNotes() throws Exception {
        signedIn("13900008002", "secret1");
        MainActivity main = strategyTab();
        TravelsIndexFrag travels = frag(main.getSupportFragmentManager(), TravelsIndexFrag.class);
        tap(travels.getView().findViewById(R.id.tv_publish));
        Intent publishIntent = nextStarted(main);
        // The main page goes to the background while the publish page is in front; mMain.resume
        // later brings it back as returning to it would.
        mMain.pause();
        PublishPage publish = open(publishIntent);
        assertEquals("发布游记", text(publish, R.id.agile_title));

        // Each publish click stops at the first missing piece: title, then image, then content.
        click(publish, R.id.btn_publish);
        assertEquals("请输入标题", lastToast());
        ((EditText) publish.findViewById(R.id.edit_title)).setText("湖边骑行");
        click(publish, R.id.btn_publish);
        assertEquals("请选择图片", lastToast());
        // Row 0 of the picture preview list is the add slot that starts the gallery picker.
        tap(row(publish.findViewById(R.id.rv_picPreview), 0).findViewById(R.id.fiv));
        pick(publish, "cover.png");
        click(publish, R.id.btn_publish);
        assertEquals("请编辑内容", lastToast());

        // The rich editor: typed text, a bold style and a picked image, uploaded then inserted.
        click(publish, R.id.tv_editPublishContent);
        Intent editIntent = nextStarted(publish);
        RichEditorPage editor = open(editIntent);
        assertEquals("编辑", text(editor, R.id.agile_title));
        RichEditor re = editor.findViewById(R.id.richEditor);
        ShadowWebView web = shadowOf((WebView) re);
        WebViewClient client = web.getWebViewClient();
        // The editor asset is never really loaded here, so the page-finished callback is called by
        // hand.
        client.onPageFinished(re, "file:///android_asset/editor.html");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); // commands held until the editor page is ready run now
        RecyclerView tools = editor.findViewById(R.id.rv_richEditor);
        // Toolbar rows by position: 2 is bold, 14 red text, 15 yellow background, 24 insert image.
        tap(row(tools, 2));
        assertEquals("javascript:RE.setBold();", web.getLastEvaluatedJavascript());
        tap(row(tools, 14));
        assertEquals("javascript:RE.setTextColor('#FF0000');", web.getLastEvaluatedJavascript());
        tap(row(tools, 15));
        assertEquals("javascript:RE.setTextBackgroundColor('#FFFF00');", web.getLastEvaluatedJavascript());
        tap(row(tools, 24));
        pick(editor, "inline.png");
        // The picked image is uploaded first, and only then does insertImage run with the returned
        // URL, so the test polls for it.
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("RE.insertImage"));
        String js = web.getLastEvaluatedJavascript();
        // The URL is the text between the first pair of single quotes in the JavaScript call.
        String img = js.substring(js.indexOf('\'') + 1, js.indexOf('\'', js.indexOf('\'') + 1));
        assertTrue(img, img.startsWith(SERVER.baseUrl()));
        String html = "<b>沿湖骑行一圈</b><img src=\"" + img + "\" alt=\"dachshund\">";
        // The editor reports its HTML through a re-callback URL, so feeding that URL to the client
        // sets the content the editor returns.
        client.shouldOverrideUrlLoading(re, "re-callback://" + android.net.Uri.encode(html));
        click(editor, R.id.agile_right);
        assertTrue(editor.isFinishing());
        // The editor's result is passed to the publish page by hand, since the two activities were
        // built separately.
        shadowOf(publish).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        click(publish, R.id.btn_publish);
        waitFor(() -> "发布成功".equals(lastToast()) && publish.isFinishing());

        mMain.resume();
        RecyclerView rv = travels.getView().findViewById(R.id.recy);
        waitFor(() -> rowTitle(rv, 0).equals("湖边骑行"));
        tap(row(rv, 0).findViewById(R.id.lin));
        StrategyDetailsActivity note = open(nextStarted(main));
        waitFor(() -> text(note, R.id.tv_title).equals("湖边骑行"));
        // The details page adds a max-width style to each img tag, and the URL must be the
        // uploaded one.
        assertTrue(webContent(note).contains("<img style=\"max-width:100%;height:auto;\" src=\"" + img));

        tap(main.findViewById(R.id.lin_my_travel));
        MyTravelActivity mine = open(nextStarted(main));
        RecyclerView mineRv = mine.findViewById(R.id.recy);
        assertEquals("湖边骑行", rowTitle(mineRv, 0));
        tap(row(mineRv, 0).findViewById(R.id.lin));
        MyTravelDetailsActivity details = open(nextStarted(mine));
        waitFor(() -> text(details, R.id.tv_title).equals("湖边骑行"));
        assertTrue(webContent(details).contains("<b>沿湖骑行一圈</b>"));
        // The server log shows the cover file was stored as well.
        assertTrue(SERVER.log().stream().anyMatch(l -> l.startsWith("stored upload cover.png")));
    }

    @Test
    public void myNotesOpenEditAndDelete() throws Exception {
        String token = signedIn("13900008003", "secret1");
        for (String title : new String[]{"第一篇", "第二篇"}) {
            // Content is URL-encoded <p>title</p> in a form body, e.g. for 第一篇 the server stores
            // <p>第一篇</p>.
            authPost(token, "api/journey/travel/journey/publish", "title=" + title + "&cover=seed/journey-1.png&content=%3Cp%3E" + title + "%3C%2Fp%3E");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_nav_personal);
        tap(main.findViewById(R.id.lin_my_travel));
        // Built through a controller, so the list can be paused while the edit page is in front
        // and resumed to reload.
        ActivityController<MyTravelActivity> c = Robolectric.buildActivity(MyTravelActivity.class, nextStarted(main)).setup();
        MyTravelActivity mine = c.get();
        assertEquals("我的游记", text(mine, R.id.agile_title));
        RecyclerView rv = mine.findViewById(R.id.recy);
        // Newest first: the second seeded note is row 0.
        assertEquals("第二篇", rowTitle(rv, 0));
        assertEquals("第一篇", rowTitle(rv, 1));

        tap(row(rv, 0).findViewById(R.id.tv_edit));
        EditTravelDetailsActivity edit = open(nextStarted(mine));
        c.pause();
        waitFor(() -> text(edit, R.id.edit_title).equals("第二篇"));
        ((EditText) edit.findViewById(R.id.edit_title)).setText("");
        click(edit, R.id.btn_save);
        assertEquals("请输入标题", lastToast());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("第二篇（改）");
        click(edit, R.id.btn_save);
        waitFor(() -> "修改成功".equals(lastToast()) && edit.isFinishing());
        c.resume();
        waitFor(() -> rowTitle(rv, 0).equals("第二篇（改）"));
        tap(row(rv, 0).findViewById(R.id.lin));
        MyTravelDetailsActivity details = open(nextStarted(mine));
        waitFor(() -> text(details, R.id.tv_title).equals("第二篇（改）"));
        assertEquals("已发布", text(details, R.id.tv_status));

        // Deleting row 1 opens a confirm dialog, and its confirm button is found by its label.
        tap(row(rv, 1).findViewById(R.id.tv_delete));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The adapter drops the row at once; the pause and resume below reload from the server to
        // show the delete held there too.
        waitFor(() -> "删除成功".equals(lastToast()) && rv.getAdapter().getItemCount() == 1);
        c.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rowTitle(rv, 0).equals("第二篇（改）"));
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text;
     * contentEquals also matches styled CharSequence text.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Network failures on the details page must leave the page intact, and a strategy index
     * removed before its answers arrive must ignore them without crashing.
     */
    @Test
    public void detailsOutlastNetworkFailuresAndALeftIndexTakesNoLateAnswer() throws Exception {
        // an uncaught error on the main thread ends the app, as on a phone
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError("app crashed", e); });
        try {
            StrategyDetailsActivity page = Robolectric.buildActivity(StrategyDetailsActivity.class,
                    new Intent().putExtra("type", "1").putExtra("id", "1").putExtra("title", "攻略详情")).setup().get();
            // Waits until the first load has filled the page before going offline.
            waitFor(() -> page.findViewById(R.id.lin_info).getVisibility() == View.VISIBLE);
            // offline, from the support class, runs the block while network calls fail: the
            // comment send fails with a toast, and a travel-note page opened offline must still
            // close its loading dialog.
            offline(() -> {
                sendComment(page, "离线时的评论");
                waitFor(() -> lastToast() != null);
                Robolectric.buildActivity(StrategyDetailsActivity.class, new Intent().putExtra("type", "2").putExtra("id", "1")).setup();
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            });
            // A failed comment keeps the typed text so it can be sent again.
            assertEquals("离线时的评论", ((EditText) page.findViewById(R.id.et_comment)).getText().toString());

            // the strategy index is left before the server answers (the backend answers under its
            // state's lock, so holding the lock holds the answers back)
            synchronized (field(SERVER, "store")) {
                Fragment index = new StrategyIndexFrag();
                // commitNow adds and then removes synchronously, so the fragment's requests are
                // still pending when it is gone.
                page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, index).commitNow();
                page.getSupportFragmentManager().beginTransaction().remove(index).commitNow();
            }
            // Once the lock is released the late answers arrive; waiting 1.5 seconds lets them be
            // handled, so any crash would surface here.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    /**
     * Posts a form body with the token in the Authorization header and closes the response; the
     * status is not checked.
     */
    private static void authPost(String token, String path, String form) throws java.io.IOException {
        new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().close();
    }
}
