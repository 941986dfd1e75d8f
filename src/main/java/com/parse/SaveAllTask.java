/*
 * Saves the whole list through ParseObject.saveAll in the background; the callback gets a null
 * result or the thrown ParseException.
 */
package com.parse;

import java.util.List;

final class SaveAllTask extends BackgroundTask {

    final List objects;
    @Override
    public final Object compute()
        throws ParseException
    {
        ParseObject.saveAll(objects);
        return null;
    }
    SaveAllTask(InternalCallback internalcallback, List list)
    {
        super(internalcallback);
        objects = list;
    }
}
