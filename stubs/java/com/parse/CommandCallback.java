// Stand-in for the Parse SDK core: what a command reports to when it completes.
package com.parse;

interface CommandCallback {
    void onComplete(CommandResult result, Object response);
}
