/*
 * Turns upload status messages into status-bar notifications for the owning service. The message
 * code picks the icon and title: 0 is a failure, 1 and 2 build the same success notice, and 3
 * marks an upload starting; any other code posts nothing. Each notice opens the work viewer for
 * the file named in the message's bundle.
 */
package com.renrino.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renrino.gif.R;
import com.renrino.gif.ViewMyWorkActivity;

final class NotificationHandler extends Handler {
	final UploadService service;

	NotificationHandler(UploadService service) {
		super();

		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Message.getData creates an empty bundle when none was set, so a message without data
		// yields a null path here rather than throwing.
		String gifPath = data.getString("fileName");

		switch (msg.what) {
		case 0:
			Notification notification = new Notification();
			notification.icon = R.drawable.share_fail_small;
			notification.tickerText = service.getString(R.string.upload_failed);
			notification.when = System.currentTimeMillis();
			// Auto-cancel removes the notice from the bar as soon as the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent clickIntent = new Intent(service, ViewMyWorkActivity.class);
			// The system fires this intent outside any activity, so a new task is requested;
			// clear-top reuses an open viewer by closing the activities above it.
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickIntent.putExtra("gif_path", gifPath);
			clickIntent.putExtra("fromNotify", true);
			// Request code 0 with FLAG_UPDATE_CURRENT matches the same pending intent on every
			// post, so its extras are overwritten with the latest gif path instead of a second
			// pending intent being kept.
			PendingIntent clickPendingIntent = PendingIntent.getActivity(service, 0, clickIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(service, service.getString(R.string.upload_failed),
					service.getString(R.string.tap_to_detail), clickPendingIntent);

			// Every case notifies with id 0, so a later status replaces the earlier notice instead
			// of stacking beside it.
			service.notificationManager.notify(0, notification);
			break;
		// Codes 1 and 2 build identical notices and differ only in their code.
		case 1:
			Notification notification2 = new Notification();
			notification2.icon = R.drawable.share_success_small;
			notification2.tickerText = service.getString(R.string.upload_successful);
			notification2.when = System.currentTimeMillis();
			notification2.flags = Notification.FLAG_AUTO_CANCEL;

			Intent clickIntent2 = new Intent(service, ViewMyWorkActivity.class);
			clickIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickIntent2.putExtra("gif_path", gifPath);
			clickIntent2.putExtra("fromNotify", true);
			PendingIntent clickPendingIntent2 = PendingIntent.getActivity(service, 0, clickIntent2,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification2.setLatestEventInfo(service, service.getString(R.string.upload_successful),
					service.getString(R.string.tap_to_detail), clickPendingIntent2);

			service.notificationManager.notify(0, notification2);
			break;
		case 2:
			Notification notification3 = new Notification();
			notification3.icon = R.drawable.share_success_small;
			notification3.tickerText = service.getString(R.string.upload_successful);
			notification3.when = System.currentTimeMillis();
			notification3.flags = Notification.FLAG_AUTO_CANCEL;

			Intent clickIntent3 = new Intent(service, ViewMyWorkActivity.class);
			clickIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickIntent3.putExtra("gif_path", gifPath);
			clickIntent3.putExtra("fromNotify", true);
			PendingIntent clickPendingIntent3 = PendingIntent.getActivity(service, 0, clickIntent3,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification3.setLatestEventInfo(service, service.getString(R.string.upload_successful),
					service.getString(R.string.tap_to_detail), clickPendingIntent3);

			service.notificationManager.notify(0, notification3);
			break;
		// The start notice uses the processing icon and the start title, and it is auto-cancelled
		// like the others.
		case 3:
			Notification notification4 = new Notification();
			notification4.icon = R.drawable.share_processing_small;
			notification4.tickerText = service.getString(R.string.start_upload);
			notification4.when = System.currentTimeMillis();
			notification4.flags = Notification.FLAG_AUTO_CANCEL;

			Intent clickIntent4 = new Intent(service, ViewMyWorkActivity.class);
			clickIntent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickIntent4.putExtra("gif_path", gifPath);
			clickIntent4.putExtra("fromNotify", true);
			PendingIntent clickPendingIntent4 = PendingIntent.getActivity(service, 0, clickIntent4,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification4.setLatestEventInfo(service, service.getString(R.string.start_upload),
					service.getString(R.string.tap_to_detail), clickPendingIntent4);

			service.notificationManager.notify(0, notification4);
			break;
		}
	}
}
