// Stand-in for the Parse SDK's RefreshCallback (the SDK version these pieces come from is not served).
package com.parse;

public abstract class RefreshCallback extends InternalCallback<ParseObject> {

    public abstract void done(ParseObject object, ParseException e);

    @Override
    final void internalDone(ParseObject result, ParseException e) {
        done(result, e);
    }
}
