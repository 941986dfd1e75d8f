/*
 * Named thread whose run only calls Parse.getCommandCache and discards the result.
 */
package com.parse;

final class CommandCacheThread extends Thread {
    CommandCacheThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        Parse.getCommandCache();
    }
}
