/*
 * Queues a delete of the object in the command cache to run later, with no callback attached.
 */
package com.parse;

final class DeleteEventuallyTask extends BackgroundTask {

    final ParseObject object;
    @Override
    public final Object compute()
    {
        ParseCommandCache parsecommandcache = Parse.getCommandCache();
        // An object without an id is registered first; if it still has none afterwards, the
        // notifier gets code 3 instead of a queued delete.
        if(object.getObjectId() == null)
            parsecommandcache.registerObject(object);
        if(object.getObjectId() == null)
            parsecommandcache.getNotifier().notify(3);
        else
            parsecommandcache.runEventually(object.constructDeleteCommand(), object);
        return null;
    }
    DeleteEventuallyTask(ParseObject parseobject){
        super(null);
        object = parseobject;
    }
}
