/*
 * Timer task that asks PushService to reconnect the stored service each time it fires.
 */
package com.parse;

import java.util.TimerTask;

final class PushReconnectTask extends TimerTask {
    final PushService service;

    PushReconnectTask(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        PushService.reconnect(this.service);
    }
}
