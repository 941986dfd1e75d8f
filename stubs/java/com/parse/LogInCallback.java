// Stand-in for the Parse SDK's LogInCallback (the SDK version these pieces come from is not served).
package com.parse;

public abstract class LogInCallback extends InternalCallback<ParseUser> {

    public abstract void done(ParseUser user, ParseException e);

    @Override
    final void internalDone(ParseUser user, ParseException e) {
        done(user, e);
    }
}
