/*
 * Command callback that hands a finished save's operation and JSON response back to the object for
 * processing.
 */
package com.parse;

import org.json.JSONObject;

final class SaveResultHandler implements CommandCallback {

    final ParseObject object;
    @Override
    public final void onComplete(CommandResult result, Object response) {
        object.handleSaveResult(result.operation, (JSONObject) response);
    }
    SaveResultHandler(ParseObject parseobject){
        super();
        object = parseobject;
    }
}
