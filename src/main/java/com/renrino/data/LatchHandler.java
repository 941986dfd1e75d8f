/*
 * Counts down the service's latch on every message with code 1, and stops the service with its
 * stored intent once the count reaches zero.
 */
package com.renrino.data;

import android.os.Handler;
import android.os.Message;

final class LatchHandler extends Handler {
	final UploadService service;

	LatchHandler(UploadService service) {
		super();

		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.latch.countDown();
			if (service.latch.getCount() == 0) {
				service.stopService(service.serviceIntent);
			}
			break;
		}

		super.handleMessage(msg);
	}
}
