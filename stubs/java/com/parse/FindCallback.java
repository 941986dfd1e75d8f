// Stand-in for the Parse SDK's FindCallback (the SDK version these pieces come from is not served).
package com.parse;

import java.util.List;

public abstract class FindCallback extends InternalCallback<List<ParseObject>> {

    public abstract void done(List<ParseObject> objects, ParseException e);

    @Override
    final void internalDone(List<ParseObject> result, ParseException e) {
        done(result, e);
    }
}
