/*
 * A Handler built with the no-argument constructor, so it runs on the looper of the thread that
 * creates it. For message code 0 it dispatches the EventBus's pending events while holding the bus
 * lock, and it ignores every other code.
 */
package listen5.tech.util;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    MainHandler() {
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                synchronized (EventBus.getLock()) {
                    EventBus.dispatchPending();
                }
                return;
            default:
                return;
        }
    }
}
