/*
 * Runs GIF uploads in a started Android service: each start intent spawns an UploadThread, and
 * upload sends one file to cloud storage, then posts its URL and metadata to the app's server.
 * upload reports through notificationHandler with what codes 3 (started), 1 (succeeded) and 0
 * (failed), each carrying the path under "fileName". It signals the caller's handler with 1 only
 * on success. The CountDownLatch is shared with the handler given to each thread, and onBind hands
 * back a binder built around this service.
 */
package com.renrino.data;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.renrino.gif.util.FileUtil;
import com.renrino.gif.util.HashUtil;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.net.HttpManager;
import com.storage.upload.Uploader;
import com.storage.upload.utils.Signer;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import listen5.tech.util.Logger;

public class UploadService extends Service {
	/**
	 * Created on the first start command and reused afterwards, so only the first intent's
	 * runningThreadNum (default 1) sets its count.
	 */
	CountDownLatch latch = null;
	private UploadBinder binder = new UploadBinder(this);
	private Handler countdownHandler = new LatchHandler(this);

	NotificationManager notificationManager;
	@SuppressLint("HandlerLeak")
	private Handler notificationHandler = new NotificationHandler(this);

	Intent serviceIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		serviceIntent = new Intent();
		serviceIntent.setAction("com.renrino.gif.UploadService");
		serviceIntent.setClass(this, UploadService.class);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts this sticky service with no pending
		// start; it then takes the default return and no thread starts.
		if (intent != null) {
			// The service stops itself once this many uploads have succeeded
			if (latch == null) {
				latch = new CountDownLatch(intent.getIntExtra("runningThreadNum", 1));
			}
			UploadThread uploadThread = new UploadThread(this, intent, startId, countdownHandler);
			uploadThread.start();
			return START_STICKY;
		} else {
			return super.onStartCommand(intent, flags, startId);
		}
	}

	public final void upload(HashMap<String, Object> values, Handler messageHandler) {
		String gifPath = (String) values.get("picPath");

		try {
			Logger.log("doInBackground ");

			String access_token = (String) values.get("access_token");
			String snsUserName = (String) values.get("snsUserName");
			String snsUserId = (String) values.get("snsUserId");

			String content = (String) values.get("content");
			String head = (String) values.get("head");
			String version = (String) values.get("version");

			String access_token2 = (String) values.get("access_token2");
			String snsUserName2 = (String) values.get("snsUserName2");
			String snsUserId2 = (String) values.get("snsUserId2");
			String head2 = (String) values.get("head2");
			String twitterSecret = (String) values.get("twitterSecret");

			String privacy = (String) values.get("privacy");

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("fileName", gifPath);
			msg.what = 3;// 开始上传
			msg.setData(data);
			notificationHandler.sendMessage(msg);

			Logger.log("upload gif path: " + gifPath);

			// Any failure from here on, such as an unreadable file, lands in the catch below and
			// is reported as code 0.
			byte[] bytes = FileUtil.readBytes(UploadService.this, gifPath);

			// The stored name is derived from the file's bytes alone, not from its path.
			String key = HashUtil.hash(bytes) + ".gif";

			Date date = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, so both are adjusted; a file
			// saved on the fifth of January goes under /<year>/1/5/<key>.
			String savePath = File.separator + (date.getYear() + 1900) + File.separator + (date.getMonth() + 1)
					+ File.separator + date.getDate() + File.separator + key;

			Logger.log("upload gif key: " + key);

			// decodeByteArray returns null for bytes it cannot decode, which makes getWidth throw
			// and routes to the failure path.
			Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			int width = bm.getWidth();
			int height = bm.getHeight();

			// The expiry is in Unix seconds, 50000 s (about 13.9 hours) from now.
			long expiryTime = System.currentTimeMillis() / 1000 + 50000;
			String policy = Signer.makePolicy(savePath, expiryTime, "gifstudio");

			String signed = policy + "&" + "YOUR_FORM_API_SECRET";

			String signature = Signer.sign(signed);

			Logger.log("upload gif signature: " + signature);

			String picUrl = Uploader.upload(policy, signature, "gifstudio", gifPath);

			Logger.log("upload pic url: " + picUrl);

			WeiboParameters mPostParam = new WeiboParameters();
			mPostParam.add("version", version);
			mPostParam.add("content", content);

			mPostParam.add("privacy", privacy);

			mPostParam.add("picUrl", picUrl);

			// Each account's fields are sent only when its access token is non-empty; the second
			// set also carries twitterSecret.
			if (!TextUtils.isEmpty(access_token)) {
				mPostParam.add("snsUserName", snsUserName);
				mPostParam.add("access_token", access_token);

				mPostParam.add("head", head);
				mPostParam.add("snsUserId", snsUserId);
			}

			if (!TextUtils.isEmpty(access_token2)) {
				mPostParam.add("snsUserName2", snsUserName2);
				mPostParam.add("access_token2", access_token2);

				mPostParam.add("head2", head2);
				mPostParam.add("snsUserId2", snsUserId2);

				mPostParam.add("twitterSecret", twitterSecret);
			}

			mPostParam.add("width", width);
			mPostParam.add("height", height);

			String url = "http://mobile.gifstudio.example/uploadimage.jsp";
			String result = HttpManager.openUrl(url, "POST", mPostParam, "");
			Logger.log(result);
			// Success is judged only by the response text containing "success"; a null result
			// throws and is caught below.
			if (result.contains("success")) {
				Message msg2 = new Message();
				msg2.what = 1;// 上传成功
				msg2.setData(data);
				notificationHandler.sendMessage(msg2);
				messageHandler.sendEmptyMessage(1);
			} else {
				Message msg2 = new Message();
				msg2.what = 0;// 上传失败
				msg2.setData(data);
				notificationHandler.sendMessage(msg2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(e.getMessage());

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("fileName", gifPath);
			msg.what = 0;// 上传失败
			msg.setData(data);
			notificationHandler.sendMessage(msg);
		}
	}
}
