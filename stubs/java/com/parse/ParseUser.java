// Stand-in for the Parse SDK's ParseUser (the SDK version these pieces come from is not served).
package com.parse;

public class ParseUser extends ParseObject {
    public ParseUser() {
        super("_User");
    }
}
