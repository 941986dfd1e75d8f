// Stand-in for the Parse SDK's ParseACL (the SDK version these pieces come from is not served): an ACL that names a
// user not yet saved resolves to that user once it is saved.
package com.parse;

public class ParseACL {
    ParseUser user;

    public ParseACL(ParseUser user) {
        this.user = user;
        if (user.getObjectId() == null) {
            user.registerSaveListener(new WeakAclCallback(this));
        }
    }

    void resolveUser(ParseUser user) {
        this.user = user;
    }
}
