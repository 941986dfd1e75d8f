package com.parse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Tries the Parse pieces as a caller would (README): each step runs a piece through BackgroundTask.startTask
 * against the in-memory Parse server and prints what its callback got: objects, users, then a push that goes
 * through the stand-in server's push socket to PushService. Not a test: mvn -q test -Dtest=TryParse.
 */
@RunWith(RobolectricTestRunner.class)
public class TryParse {

    /**
     * Prints the error's code and message when there is one, otherwise the value, then sets done
     * for run to see.
     */
    static final class Printed extends InternalCallback<Object> {
        final String step;
        boolean done;

        Printed(String step) {
            this.step = step;
        }

        @Override
        void internalDone(Object value, ParseException error) {
            System.out.println(step + ": " + (error != null ? "error " + error.getCode() + " " + error.getMessage() : value));
            done = true;
        }
    }

    static void run(BackgroundTask<?> task, Printed printed) throws InterruptedException {
        BackgroundTask.startTask(task);
        // Up to 500 rounds of 10 ms, about 5 seconds; if the callback never reports, the step goes
        // on without a line printed.
        for (int i = 0; i < 500 && !printed.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tryParse() throws Exception {
        ParseObject score = new ParseObject("GameScore");
        score.put("player", "Sean");
        score.put("score", 1337);
        Printed printed = new Printed("save");
        // A successful save gives score its objectId, which the lookups and the delete below use.
        run(new SaveTask(score, printed), printed);
        System.out.println("   objectId " + score.getObjectId());
        ParseQuery query = new ParseQuery("GameScore");
        printed = new Printed("find (network only)");
        run(new CachePolicyFindTask(query, printed, ParseQuery.CachePolicy.NETWORK_ONLY), printed);
        System.out.println("   first: " + ((ParseObject) ((List) query.findFromCache()).get(0)).data);
        printed = new Printed("get by id");
        run(new GetByIdTask(query, printed, score.getObjectId()), printed);
        printed = new Printed("delete");
        run(new DeleteTask(score, printed), printed);
        printed = new Printed("count after delete");
        run(new CountTask(query, printed), printed);
        printed = new Printed("get by id after delete");
        // Asks for the deleted id again, so the printed line shows what a get of a deleted object
        // reports.
        run(new GetByIdTask(query, printed, score.getObjectId()), printed);

        ParseUser user = new ParseUser();
        user.put("username", "sean");
        user.put("password", "plaice");
        printed = new Printed("sign up");
        run(new SignUpTask(user, printed), printed);
        System.out.println("   current user " + ParseUser.getCurrentUser().getObjectId());
        printed = new Printed("log in, wrong password");
        // A wrong password first, to print the failure, then the right one.
        run(new LogInTask(printed, "sean", "cod"), printed);
        printed = new Printed("log in");
        run(new LogInTask(printed, "sean", "plaice"), printed);
        System.out.println("   logged in as " + ((ParseUser) ParseUser.getCurrentUser()).get("username"));

        // the push server of the stand-in server, on this machine
        StandInServer server = new StandInServer("");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start(0) lets the server choose a free port and returns it; the proxy properties send
        // HTTP there.
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        PushService.pushServer = "127.0.0.1";
        PushService service = Robolectric.buildService(PushService.class).create().get();
        // Set after create and before onStartCommand, which is where the service connects.
        service.pushPort = server.pushPort();
        // A one-element array lets the anonymous callback record delivery, since a local it
        // captures cannot be reassigned.
        final boolean[] received = new boolean[1];
        PushService.subscribe("scores", new PushCallback() {
            @Override
            public void run(JSONObject pushData) {
                System.out.println("push received: " + pushData);
                received[0] = true;
            }
        });
        service.onStartCommand(null, 0, 1);
        // Waits up to about 3 seconds for the service to be listed as a subscriber, so the push is
        // not sent before anyone is listening.
        for (int i = 0; i < 300 && server.subscribers.isEmpty(); i++) {
            Thread.sleep(10);
        }
        ParsePush push = new ParsePush();
        push.setChannel("scores");
        push.setData(new JSONObject().put("alert", "Sean scored 1337"));
        printed = new Printed("send push");
        run(new PushSendTask(push, printed), printed);
        // The main looper is idled too, for a callback that is delivered through it.
        for (int i = 0; i < 300 && !received[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The service is destroyed before the server stops.
        service.onDestroy();
        server.stop();
    }
}
