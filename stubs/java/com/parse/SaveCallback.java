// Stand-in for the Parse SDK's SaveCallback (the SDK version these pieces come from is not served).
package com.parse;

public abstract class SaveCallback extends InternalCallback<Object> {

    public abstract void done(ParseException e);

    @Override
    final void internalDone(Object result, ParseException e) {
        done(e);
    }
}
