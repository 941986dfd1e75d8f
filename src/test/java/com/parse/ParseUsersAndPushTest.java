/*
 * Robolectric tests for sign-up and login, sign-up and login with auth data, account linking, and
 * push delivery, reusing run and Result from ParseObjectsTest. PROVIDER records every auth data
 * value it restores in restored, and Recorder records each push it receives as alert-on-screen
 * text in pushes. Both lists are static and never cleared, so the tests look for entries with
 * contains or by position. await polls a list until it reaches a given size, idling the main
 * looper like run does.
 */
package com.parse;

import static com.parse.ParseObjectsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.parse.ParseObjectsTest.Result;
import com.parse.auth.ParseAuthenticationProvider;
import com.renrino.data.UploadServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParseUsersAndPushTest {
    /**
     * Static and never cleared, so entries from earlier tests stay in both lists.
     */
    static final List<String> restored = new ArrayList<String>();
    static final List<String> pushes = new ArrayList<String>();

    /**
     * Accepts any auth data and records its string form; String.valueOf turns a null value into
     * "null", which the unlink test checks for.
     */
    static final ParseAuthenticationProvider PROVIDER = new ParseAuthenticationProvider() {
        @Override
        public String getAuthType() {
            return "twitter";
        }

        @Override
        public boolean restoreAuthentication(JSONObject authData) {
            restored.add(String.valueOf(authData));
            return true;
        }
    };

    /**
     * localData is inherited from PushCallback. Since the test subscribes with screen home, an
     * alert hi is recorded as "hi on home".
     */
    public static class Recorder extends PushCallback {
        @Override
        public void run(JSONObject pushData) {
            pushes.add(pushData.optString("alert") + " on " + localData.optString("screen"));
        }
    }

    /**
     * Passes the login outcome to a Result, so run can wait on it like any task callback.
     */
    static final class LoggedIn extends LogInCallback {
        final Result result = new Result();

        @Override
        public void done(ParseUser user, ParseException e) {
            result.internalDone(user, e);
        }
    }

    /**
     * Waits up to 300 rounds of 10 ms; the final check also fails if the list has grown past size.
     */
    private static void await(List<?> list, int size) throws Exception {
        for (int i = 0; i < 300 && list.size() < size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(size, list.size());
    }

    /**
     * Signs up with auth data whose id is the given value and returns the user the task reported.
     */
    private static ParseUser withAuthData(String authType, String id) throws Exception {
        Result result = new Result();
        run(new AuthDataSignUpTask(result, authType, new JSONObject().put("id", id)), result);
        return (ParseUser) result.value;
    }

    /**
     * Sign-up makes the user current, and login with the right password returns the same id. A
     * wrong password fails with OBJECT_NOT_FOUND, and a password reset succeeds only for the
     * stored email.
     */
    @Test
    public void signUpAndLogInCheckThePasswordAndResetNeedsAKnownEmail() throws Exception {
        ParseUser user = new ParseUser();
        user.put("username", "ann");
        user.put("password", "secret");
        user.put("email", "ann@example.com");
        Result result = new Result();
        run(new SignUpTask(user, result), result);
        assertEquals(user, ParseUser.getCurrentUser());
        result = new Result();
        assertEquals(user.getObjectId(), ((ParseUser) run(new LogInTask(result, "ann", "secret"), result).value).getObjectId());
        result = new Result();
        assertEquals(ParseException.OBJECT_NOT_FOUND, run(new LogInTask(result, "ann", "wrong"), result).error.getCode());
        result = new Result();
        assertNull(run(new PasswordResetTask(result, "ann@example.com"), result).error);
        result = new Result();
        assertNotNull(run(new PasswordResetTask(result, "nobody@example.com"), result).error);
    }

    @Test
    public void authDataSignsUpOnceThenLogsInTheSameUser() throws Exception {
        // Registered before sign-up, so the new user's twitter auth data is restored through
        // PROVIDER and recorded as its JSON text.
        ParseUser.authenticationProviders.put("twitter", PROVIDER);
        ParseUser first = withAuthData("twitter", "42");
        assertTrue(restored.contains("{\"id\":\"42\"}"));
        LoggedIn loggedIn = new LoggedIn();
        new LogInAuthCallback(PROVIDER, loggedIn).onSuccess(new JSONObject().put("id", "42"));
        // run starts this task, but what it waits for is loggedIn.result, which the login started
        // by onSuccess fills in.
        run(new ObjectIndexTask(null, null, 0), loggedIn.result);
        assertEquals(first.getObjectId(), ((ParseUser) loggedIn.result.value).getObjectId());
    }

    @Test
    public void linkingAddsAnAuthTypeAndUnlinkingRemovesIt() throws Exception {
        ParseUser.authenticationProviders.put("twitter", PROVIDER);
        ParseUser anonymous = new ParseUser();
        // An anonymous current user; linking facebook must give it an id and replace the anonymous
        // link.
        anonymous.authData.put("anonymous", new JSONObject().put("id", "anon-1"));
        ParseUser.saveCurrentUser(anonymous);
        Result result = new Result();
        ParseUser user = (ParseUser) run(new LinkCurrentUserTask(result, "facebook", new JSONObject().put("id", "fb-1")), result).value;
        assertNotNull(user.getObjectId());
        assertTrue(user.linkedServiceNames.contains("facebook") && !user.linkedServiceNames.contains("anonymous"));

        result = new Result();
        run(new LinkAndSaveTask(user, result, "twitter", new JSONObject().put("id", "tw-9")), result);
        // The stored server record must now hold the twitter id under authData.
        assertEquals("tw-9", ParseServer.classes.get("_User").get(user.getObjectId()).getJSONObject("authData").getJSONObject("twitter").get("id"));
        // Unlinking removes twitter from the linked names and restores the provider with null,
        // which PROVIDER records as "null".
        new UnlinkCallback(user, "twitter", null).done(null);
        assertFalse(user.linkedServiceNames.contains("twitter"));
        assertEquals("null", restored.get(restored.size() - 1));
    }

    @Test
    public void anAnonymousUserLinkingAnAccountOfAnotherUserLogsInAsThatUser() throws Exception {
        // The github account belongs to the first user; the anonymous user is signed up after it.
        ParseUser holder = withAuthData("github", "g-7");
        ParseUser anonymous = withAuthData("anonymous", "anon-2");
        LoggedIn loggedIn = new LoggedIn();
        ParseUser.logInWith("github", new JSONObject().put("id", "g-7"), loggedIn);
        // As above, the task only drives run's polling until loggedIn.result is filled; the login
        // must succeed as the github holder.
        run(new ObjectIndexTask(null, null, 0), loggedIn.result);
        assertNull(loggedIn.result.error);
        assertEquals(holder.getObjectId(), ((ParseUser) loggedIn.result.value).getObjectId());
        // the failed link gives the anonymous user its own anonymous auth data back
        assertEquals("anon-2", anonymous.authData.getJSONObject("anonymous").get("id"));
        assertTrue(anonymous.linkedServiceNames.contains("anonymous"));
    }

    @Test
    public void pushesAreReadRoutedSkippedWhenBadReconnectedAndSent() throws Exception {
        // Starts a server for the service to connect to; it is stopped in the finally block.
        StandInServer server = UploadServiceTest.startServer("YOUR_FORM_API_SECRET");
        PushService service = Robolectric.buildService(PushService.class).create().get();
        try {
            // Points the static push host at loopback and the instance port at the server before
            // the service is started.
            PushService.pushServer = "127.0.0.1";
            service.pushPort = server.pushPort();
            PushService.subscribe("news", Recorder.class, new JSONObject().put("screen", "home"));
            // Called directly with a null intent and start id 1 to start the service's connection;
            // await then waits until the server sees one subscriber.
            service.onStartCommand(null, 0, 1);
            await(server.subscribers, 1);
            // The line that is not JSON must be skipped without stopping delivery, because the
            // valid line after it must be the first push recorded.
            server.pushLine("news", "not json");
            server.pushLine("news", "{\"channel\":\"news\",\"data\":{\"alert\":\"hi\"}}");
            await(pushes, 1);
            assertEquals("hi on home", pushes.get(0));

            // After a reconnect the server must record a second subscription before the push is
            // sent.
            new PushReconnectTask(service).run();
            await(server.subscribers, 2);
            ParsePush push = new ParsePush();
            push.setChannel("news");
            push.setData(new JSONObject().put("alert", "sent"));
            Result result = new Result();
            // A sent push comes back on the subscribed channel and is recorded with the same
            // screen data.
            run(new PushSendTask(push, result), result);
            await(pushes, 2);
            assertEquals("sent on home", pushes.get(1));
        } finally {
            service.onDestroy();
            server.stop();
            // Cleared so that no value of this property carries over to later tests.
            System.clearProperty("http.proxyHost");
        }
    }
}
