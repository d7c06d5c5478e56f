package start;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

/**
 * Host part, the start command: starts the backend stand-in on a free local port, points the app
 * at it and runs the app in Robolectric as the launcher does (see AppLaunch). Exits 0 when the app
 * started. Not a test: surefire does not run it.
 */
public final class AppStart {

    public static void main(String[] args) throws Exception {
        File state = new File("target/start/backend-state.json");
        state.getParentFile().mkdirs();
        BackendServer server = BackendServer.start(0, state);
        System.setProperty("tourservice.base.url", server.baseUrl());
        System.setProperty("tourservice.wx.url", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        Result result = new JUnitCore().run(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the app did not start: " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
