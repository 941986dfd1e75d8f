package com.parse;

import org.json.JSONObject;

final class SaveResultHandlerAlt implements CommandCallback {

    final ParseObject object;
    @Override
    public final void onComplete(CommandResult asynchttpresponse, Object obj) {
        object.handleSaveResult(asynchttpresponse.operation, (JSONObject) obj);
    }
    SaveResultHandlerAlt(ParseObject parseobject){
        super();
        object = parseobject;
    }
}
