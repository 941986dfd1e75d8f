/*
 * Saves the object with save(false) on a worker thread; the callback receives a null result or the
 * ParseException that save threw.
 */
package com.parse;

final class SaveTask extends BackgroundTask {

    final ParseObject object;
    @Override
    public final Object compute()
        throws ParseException
    {
        object.save(false);
        return null;
    }

    SaveTask(ParseObject object, InternalCallback internalcallback)
    {
        super(internalcallback);
        this.object = object;
    }
}
