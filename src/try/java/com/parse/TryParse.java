package com.parse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tries the Parse pieces as a caller would (README): each step runs a piece through ParseAsyncTask2.startTask
 * against the in-memory Parse server and prints what its callback got. Not a test: mvn -q test -Dtest=TryParse.
 */
@RunWith(RobolectricTestRunner.class)
public class TryParse {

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

    static void run(ParseAsyncTask2<?> task, Printed printed) throws InterruptedException {
        ParseAsyncTask2.startTask(task);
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
        run(new GetByIdTask(query, printed, score.getObjectId()), printed);
    }
}
