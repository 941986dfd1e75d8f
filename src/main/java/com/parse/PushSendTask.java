/*
 * Sends the push on a worker thread and reports completion, with a null result, to the callback.
 */
package com.parse;

final class PushSendTask extends BackgroundTask {

    final ParsePush push;
    @Override
    public final Object compute()
    {
        push.send();
        return null;
    }
    PushSendTask(ParsePush parsepush, InternalCallback internalcallback){
        super(internalcallback);
        push = parsepush;
    }
}
