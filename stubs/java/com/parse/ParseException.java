// Stand-in for the Parse SDK's ParseException (the SDK version these pieces come from is not served). Unchecked here,
// so that the pieces that do not declare it still hand it to their callbacks through BackgroundTask.
package com.parse;

/**
 * The SDK's own ParseException is a checked exception.
 */
public class ParseException extends RuntimeException {
    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int CACHE_MISS = 120;
    public static final int USERNAME_TAKEN = 202;
    public static final int ACCOUNT_ALREADY_LINKED = 208;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseException(Throwable cause) {
        super(cause);
        this.code = OTHER_CAUSE;
    }

    public int getCode() {
        return code;
    }
}
