/*
 * Binder handed to bound clients; it carries a reference to the upload service.
 */
package com.renrino.data;

import android.os.Binder;

public final class UploadBinder extends Binder {
	final UploadService service;
	
	public UploadBinder(UploadService service) {
		super();
		
		this.service = service;
	}
}
