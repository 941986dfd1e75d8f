/*
 * Robolectric tests that start Parse background tasks and check the results against
 * ParseServer.classes, which holds the stored objects by class name and id. run starts a task and
 * then polls up to 250 times, 10 ms apart, idling the main looper each time so that callbacks
 * posted to the main thread run, and fails if the callback never fired. The tests cover saving,
 * fetching and deleting single objects and lists, deleting through the command cache, query cache
 * policies, not-found errors, and the progress, collection-operation and file-ordering helpers.
 */
package com.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ParseObjectsTest {

    // a callback that keeps what a task hands it
    static final class Result extends InternalCallback<Object> {
        /**
         * Filled by internalDone; done is set after value and error, so once run sees done both
         * are already recorded.
         */
        Object value;
        ParseException error;
        boolean done;

        @Override
        void internalDone(Object value, ParseException error) {
            this.value = value;
            this.error = error;
            this.done = true;
        }
    }

    /**
     * Returns the same Result it was given, so a test can assert on run(...).value or .error in
     * one line.
     */
    static Result run(BackgroundTask<?> task, Result result) throws Exception {
        BackgroundTask.startTask(task);
        for (int i = 0; i < 250 && !result.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the task did not finish", result.done);
        return result;
    }

    /**
     * Saves a new object with a name field and fails the test if the save reports an error.
     */
    static ParseObject saved(String className, String name) throws Exception {
        ParseObject object = new ParseObject(className);
        object.put("name", name);
        Result result = new Result();
        assertNull(run(new SaveTask(object, result), result).error);
        return object;
    }

    /**
     * Builds a separate object with the same class and id but with dataAvailable false, so any
     * name it later holds must come from the server and not from the original instance. The
     * package-private fields can be set because the test is in package com.parse.
     */
    private static ParseObject sameId(ParseObject object) {
        ParseObject copy = new ParseObject(object.className);
        copy.objectId = object.getObjectId();
        copy.dataAvailable = false;
        return copy;
    }

    /**
     * A save gives the object an id and clears dirty, and a fetch into a copy brings back the
     * name. After the delete, fetching yet another copy fails with OBJECT_NOT_FOUND.
     */
    @Test
    public void objectsAreSavedFetchedAndDeleted() throws Exception {
        ParseObject game = new ParseObject("Game");
        game.put("name", "chess");
        Result done = new Result();
        run(new SaveTask(game, done), done);
        assertNotNull(game.getObjectId());
        assertTrue(!game.dirty);
        ParseObject copy = sameId(game);
        Result fetched = new Result();
        run(new FetchTask(copy, fetched), fetched);
        assertEquals("chess", copy.get("name"));
        Result deleted = new Result();
        run(new DeleteTask(game, deleted), deleted);
        Result missing = new Result();
        // A new copy, because the copy fetched above already has data.
        run(new FetchTask(sameId(game), missing), missing);
        assertEquals(ParseException.OBJECT_NOT_FOUND, missing.error.getCode());
    }

    @Test
    public void manyObjectsAreSavedAndFetchedAndOnlyThoseWithoutDataIfNeeded() throws Exception {
        List<ParseObject> objects = Arrays.asList(new ParseObject("Card"), new ParseObject("Card"));
        objects.get(0).put("name", "ace");
        objects.get(1).put("name", "king");
        Result result = new Result();
        run(new SaveAllTask(result, objects), result);
        assertNotNull(objects.get(1).getObjectId());
        List<ParseObject> copies = Arrays.asList(sameId(objects.get(0)), sameId(objects.get(1)));
        result = new Result();
        run(new FetchAllTask(result, copies), result);
        // The fetched list comes back in input order, so index 1 is the king card.
        assertEquals("king", ((ParseObject) ((List) result.value).get(1)).get("name"));
        // The first entry has no data; the second is the saved original, which does. The local
        // rename must survive FetchAllIfNeeded, which fetches only the first.
        copies = Arrays.asList(sameId(objects.get(0)), objects.get(1));
        objects.get(1).put("name", "local");
        result = new Result();
        run(new FetchAllIfNeededTask(result, copies), result);
        assertEquals("ace", copies.get(0).get("name"));
        assertEquals("local", copies.get(1).get("name"));
    }

    @Test
    public void deleteEventuallyWaitsForAnIdThenGoesThroughTheCommandCache() throws Exception {
        ParseCommandCache cache = Parse.getCommandCache();
        ParseObject unsaved = new ParseObject("Note");
        // An object with no id cannot be deleted yet. The task is expected to raise event 3 on the
        // cache's notifier as its only event and to register the object with the cache.
        BackgroundTask.startTask(new DeleteEventuallyTask(unsaved));
        // Only sleeps and does not idle the main looper, since the expected state is in the cache
        // and not in a callback.
        for (int i = 0; i < 250 && !cache.getNotifier().events.contains(3); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(3), cache.getNotifier().events);
        assertTrue(cache.registeredObjects.contains(unsaved));

        ParseObject note = saved("Note", "todo");
        BackgroundTask.startTask(new DeleteEventuallyTask(note));
        // Waits until the server no longer holds the saved note. Afterwards no .pcc file may
        // remain in the cache directory, so the cached command is gone once it has run.
        for (int i = 0; i < 250 && ParseServer.classes.get("Note").containsKey(note.getObjectId()); i++) {
            Thread.sleep(10);
        }
        assertNull(ParseServer.classes.get("Note").get(note.getObjectId()));
        assertEquals(0, cache.dir.listFiles(new SuffixFilter(".pcc")).length);
    }

    @Test
    public void queriesCountAndFindFromTheNetworkOrTheCacheAsThePolicySays() throws Exception {
        saved("Player", "ann");
        ParseQuery query = new ParseQuery("Player");
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ONLY);
        Result result = new Result();
        run(new CountTask(query, result), result);
        // Nothing is cached yet, so a cache-only count fails with CACHE_MISS.
        assertEquals(ParseException.CACHE_MISS, result.error.getCode());
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        Result count = new Result();
        assertEquals(1, run(new CountTask(query, count), count).value);
        Result found = new Result();
        run(new CachePolicyFindTask(query, found, ParseQuery.CachePolicy.NETWORK_ONLY), found);
        assertEquals("ann", ((ParseObject) ((List) found.value).get(0)).get("name"));

        // With a second player stored, the CACHE_ELSE_NETWORK count still returns 1, the value
        // cached by the network count above.
        saved("Player", "bob");
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        count = new Result();
        assertEquals(1, run(new CountTask(query, count), count).value);
        found = new Result();
        // The policy passed to the task decides the source here. A cache-only find returns the one
        // result cached earlier, IGNORE_CACHE reads both players from the server, and a later
        // cache-only find still returns 1, showing that IGNORE_CACHE did not replace the cached
        // result.
        assertEquals(1, ((List) run(new CachePolicyFindTask(query, found, ParseQuery.CachePolicy.CACHE_ONLY), found).value).size());
        found = new Result();
        assertEquals(2, ((List) run(new CachePolicyFindTask(query, found, ParseQuery.CachePolicy.IGNORE_CACHE), found).value).size());
        found = new Result();
        assertEquals(1, ((List) run(new CachePolicyFindTask(query, found, ParseQuery.CachePolicy.CACHE_ONLY), found).value).size());
    }

    @Test
    public void anUnknownIdAndAnEmptyFirstResultFailWith101() throws Exception {
        Result result = new Result();
        run(new GetByIdTask(new ParseQuery("Player"), result, "nobody"), result);
        assertEquals(ParseException.OBJECT_NOT_FOUND, result.error.getCode());

        // A one-element array, so the anonymous callback can store the error in a captured final
        // variable.
        final ParseException[] first = new ParseException[1];
        new FirstResultCallback(new ParseQuery("Player"), new GetCallback() {
            @Override
            public void done(ParseObject object, ParseException e) {
                first[0] = e;
            }
        }).done(new ArrayList<ParseObject>(), null);
        assertEquals(ParseException.OBJECT_NOT_FOUND, first[0].getCode());
    }

    @Test
    public void helpersKeepTheirRules() throws Exception {
        final List<Integer> passed = new ArrayList<Integer>();
        ProgressCallback progress = new ProgressCallback() {
            @Override
            public void done(Integer percentDone) {
                passed.add(percentDone);
            }
        };
        // Only values above the last one passed get through: 10 passes, 5 is lower and 10 is equal
        // so both are dropped, then 60 and 100 pass.
        for (int percent : new int[] {10, 5, 10, 60, 100}) {
            progress.internalDone(percent, null);
        }
        assertEquals(Arrays.asList(10, 60, 100), passed);

        List<String> items = Arrays.asList("a", "b", "a");
        // Given a, b, a, AddOperation keeps all three items, while AddUniqueOperation and
        // RemoveOperation each end up with two.
        CollectionOperation[] operations = {new AddOperation(), new AddUniqueOperation(), new RemoveOperation()};
        for (CollectionOperation operation : operations) {
            operation.addItems(items);
        }
        assertEquals(items, operations[0].getItems());
        assertEquals(2, operations[1].getItems().size());
        assertEquals(2, operations[2].getItems().size());

        // The directory is kept between runs; createNewFile leaves existing files alone, and
        // setLastModified resets every time, so the order stays the same.
        File dir = new File(System.getProperty("java.io.tmpdir"), "order");
        dir.mkdirs();
        String[] names = {"b.pcc", "a.pcc", "c.pcc", "d.tmp"};
        long[] times = {1000000L, 2000000L, 1000000L, 0L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            file.createNewFile();
            file.setLastModified(times[i]);
        }
        File[] kept = dir.listFiles(new SuffixFilter(".pcc"));
        Arrays.sort(kept, new LastModifiedComparator());
        // SuffixFilter drops d.tmp, and the comparator puts older files first. b.pcc must come
        // before c.pcc even though both have the same time.
        assertEquals("[b.pcc, c.pcc, a.pcc]", Arrays.toString(new String[] {kept[0].getName(), kept[1].getName(), kept[2].getName()}));
        assertEquals(3, kept.length);
    }
}
