/*
 * Runs one upload off the calling thread. It reads the serialized values map from the start intent
 * and passes it to the service, together with a control handler that can interrupt this thread.
 */
package com.renrino.data;

import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;

public final class UploadThread extends Thread {
	final UploadService service;

	private Intent intent;
	private int startId;

	Handler resultHandler;
	Thread workerThread = null;
	/**
	 * The no-argument Handler binds to the looper of the thread constructing this object, so
	 * control messages are handled there and interrupt this thread from outside.
	 */
	private Handler messageHandler = new ThreadControlHandler(this);

	public UploadThread(UploadService service, Intent intent, int startId, Handler resultHandler) {
		super();

		this.service = service;
		this.intent = intent;
		this.startId = startId;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		// This is recorded before the upload begins so that control messages can interrupt this
		// thread.
		workerThread = currentThread();

		// The intent must carry extras holding a HashMap under "values"; otherwise this line
		// throws.
		HashMap<String, Object> values = (HashMap<String, Object>) intent.getExtras().getSerializable("values");
		service.upload(values, messageHandler);
	}
}
