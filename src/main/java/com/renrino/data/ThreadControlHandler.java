/*
 * Lets upload code stop the running upload thread: code 0 only interrupts it, while code 1 first
 * sends code 1 to the result handler and then interrupts.
 */
package com.renrino.data;

import android.os.Handler;
import android.os.Message;

final class ThreadControlHandler extends Handler {
	final UploadThread owner;

	ThreadControlHandler(UploadThread uploadThread) {
		super();
		this.owner = uploadThread;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The worker reference is set only when run starts, so a message that arrives earlier
			// interrupts nothing.
			if (owner.workerThread != null)
				owner.workerThread.interrupt();
			break;
		case 1:
			owner.resultHandler.sendEmptyMessage(1);

			if (owner.workerThread != null)
				owner.workerThread.interrupt();

			break;
		}

		super.handleMessage(msg);
	}
}
