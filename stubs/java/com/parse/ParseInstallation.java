// Stand-in for the Parse SDK's ParseInstallation (the SDK version these pieces come from is not served).
package com.parse;

public class ParseInstallation extends ParseObject {
    public ParseInstallation() {
        super("_Installation");
    }
}
