// Stand-in for the Parse SDK's ParseRole (the SDK version these pieces come from is not served).
package com.parse;

public class ParseRole extends ParseObject {
    public ParseRole() {
        super("_Role");
    }
}
