/*
 * Starts the app under Robolectric and checks four things: the app class, path routing to pages,
 * the sign-in gate on a protected route, and the shared title bar. Each test builds its own
 * MainActivity. Started pages are read back with nextStarted, which runs the main looper until an
 * intent naming a component turns up. The gated route is tried twice: first with no login state,
 * then after signedIn has stored a token and set the login flag, which the support class clears
 * again after each test.
 */
package com.lt.tourservice;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lt.tourservice.base.BaseApplication;
import com.lt.tourservice.biz.complain.ComplainPage;
import com.lt.tourservice.biz.complain.ComplainPreviewPage;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.weather.WeatherPage;
import com.utility.net.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, the router with its tables and interceptor, and the page frame. */
public class AppStartTest extends AppTestSupport {

    /**
     * setup() drives the activity through create, start and resume, so its layout is attached and
     * findViewById works on it.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appStartsAndRoutesReachTheirPages() {
        // Robolectric takes the application class from the manifest, so this shows the app's own
        // BaseApplication was installed.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        MainActivity main = launch();
        assertFalse(main.isFinishing());
        // Navigating with a context starts the page through that context. Robolectric records the
        // intent instead of launching it, which is why nextStarted can read it back.
        ARouter.getInstance().build("/biz/weather/preview").navigation(main);
        assertEquals(WeatherPage.class.getName(), nextStarted(main).getComponent().getClassName());
        // Without the test server's address the app goes to the production host, over https.
        assertTrue(Constant.sectionBaseUrl(Constant.Env.PRODUCT).startsWith("https://api."));
    }

    @Test
    public void loginRequiredRouteOpensSignInUntilSignedIn() throws Exception {
        MainActivity main = launch();
        AtomicBoolean interrupted = new AtomicBoolean();
        // onArrival is left empty because only the interrupt matters. The flag lets the test see
        // that the router held the navigation back.
        ARouter.getInstance().build("/biz/personal/edit").navigation(main, new NavCallback() {
            @Override public void onArrival(Postcard postcard) { }
            @Override public void onInterrupt(Postcard postcard) { interrupted.set(true); }
        });
        // With no login flag set, the protected path leads to SignInPage and not to the edit page.
        assertEquals(SignInPage.class.getName(), nextStarted(main).getComponent().getClassName());
        waitFor(interrupted::get); // the held navigation ends at once, not at the router's timeout

        // signedIn registers and logs in on the backend, then writes the token and the login flag,
        // so the same path is let through on the next try.
        signedIn("13900000001", "secret1");
        ARouter.getInstance().build("/biz/personal/edit").navigation(main);
        assertEquals(PersonalEditPage.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void titleBarFollowsTheToolBarAnnotation() throws Exception {
        // isShown is false if the view or any of its ancestors is hidden, so this shows
        // MainActivity keeps the shared toolbar out of sight.
        assertFalse(launch().findViewById(R.id.agile_toolbar).isShown());

        // The title extra is what the page puts in the toolbar title, as the next assertions
        // check.
        ComplainPage page = Robolectric.buildActivity(ComplainPage.class,
                new Intent().putExtra("title", "投诉")).setup().get();
        assertTrue(page.findViewById(R.id.agile_toolbar).isShown());
        assertEquals("投诉", text(page, R.id.agile_title));
        // On this page the right-hand toolbar action is visible, and tapping it leads to the
        // complaint list page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.agile_right).getVisibility());
        click(page, R.id.agile_right);
        assertEquals(ComplainPreviewPage.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
