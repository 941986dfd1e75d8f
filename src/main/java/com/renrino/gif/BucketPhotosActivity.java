/*
 * Shows the images of one media bucket in a grid, lets the user pick them in order, and turns the
 * picks into equal-sized frames for the GIF editor. The grid adapter owns positionToIndex, which
 * maps grid positions to 1-based selection order, and this activity holds the same map object.
 * Choosing the next menu item with at least two picks shows a blocking dialog and queues a
 * BucketPhotosLoadTask. onEvent receives that task's outcome and either opens SelectFrameActivity
 * or reports failure. loadBitmapSync clears and refills the shared GifState.frames list.
 */
package com.renrino.gif;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.renrino.data.GifState;
import com.renrino.gif.adapter.BucketPhotosAdapter;
import com.renrino.gif.config.GifConfig;

import listen5.tech.task.QueuedTask;
import listen5.tech.task.TaskQueue;
import listen5.tech.util.Callback;
import listen5.tech.util.EventBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

public class BucketPhotosActivity extends BaseActivity implements Callback{
	static final String TAG=BucketPhotosActivity.class.getSimpleName();
	GridView gridView;
	/**
	 * Media IDs in selection order, rebuilt with length selectedCount on each loadBitmapSync call.
	 */
	long[] selectedIds;
	public final int frameLimit=20;
	ContentResolver contentResolver;
	/**
	 * Number of picked images; sizes selectedIds, and the next menu item needs at least two.
	 */
	int selectedCount = 0;
    BucketPhotosAdapter adapter;
    AlertDialog progressDialog;
    /**
     * Same object as the adapter's map, assigned in onPostCreate; keys are grid positions, values
     * are 1-based pick order.
     */
    Map<Integer,Integer> positionToIndex;
    String bucketName="";
    /**
     * Target length in pixels for the shorter frame side, taken from GifConfig.frameSize cut to an
     * int.
     */
    static final int maxSize=(int) GifConfig.frameSize;
    
    private static void logAddedBitmap(Bitmap bitmap) {
    	Log.v(TAG,"Added image:("+bitmap.getWidth()+","+bitmap.getHeight()+")");
    }
    
    /**
     * Resolves the id to its DATA column under the external images URI. If that value names an
     * existing file, two file streams are opened; otherwise the column is read as a blob into two
     * byte streams. Two streams are needed because the bounds-only decode consumes the first and
     * the real decode reads the second.
     */
    private Bitmap loadBitmap(long photoId) {
		Uri imageUrl=Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
		String[] column = {Media.DATA};
		Cursor cursor = Media.query(contentResolver, imageUrl, column);
		int imageColumnIndex = cursor.getColumnIndex(Media.DATA);
		InputStream in = null,in1 = null;
		String path="";
		// Takes the first row as the image's record, so the id must match a row.
		cursor.moveToFirst();
		path = cursor.getString(imageColumnIndex);
		File imgfile=new File(path);
		Log.v(TAG,"you haved selected image: "+path);
		if (imgfile.isFile()){
			try {
				in=new FileInputStream(imgfile);
				in1=new FileInputStream(imgfile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		}else{
			byte[] imgdata = cursor.getBlob(imageColumnIndex);
			in = new ByteArrayInputStream(imgdata);
			in1 = new ByteArrayInputStream(imgdata);
		}
		cursor.close();
		BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        // Despite its name, height holds the shorter side of the image.
        int height=options.outWidth>options.outHeight?options.outHeight:options.outWidth;
		// halve the sample size until the shorter side fits maxSize
		int sampleSize=1;
		// Example with maxSize 480: shorter side 2000 gives 1000 and sample 2, then 500 and sample
		// 4, then stops because 250 is not above 480. The sample is always a power of two and
		// never takes the shorter side below maxSize.
		while (height/2>maxSize) {
			height/=2;
			sampleSize*=2;
		}
		
		BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        // Full decode at the chosen sample size, so the result is at most about twice maxSize on
        // its shorter side.
        return BitmapFactory.decodeStream(in1, null, options2);
	}
    
    /**
     * Runs on the calling thread and decodes every pick. Each index must fall in 1..selectedCount
     * with no gaps, because index - 1 is used as the array slot. Column 0 of the adapter's cursor
     * is read as the media id.
     */
    final void loadBitmapSync() {
    	GifState.frames.clear();
    	selectedIds = new long[selectedCount];
    	// selection indices are 1-based
    	for (Integer position : positionToIndex.keySet()) {
    		int index = positionToIndex.get(position).intValue();
    		Cursor cursor = adapter.getCursor();
    		cursor.moveToPosition(position);
    		selectedIds[index - 1] = cursor.getLong(0);
    	}
    	// Needs at least one pick; the next menu item only proceeds with two or more.
    	Bitmap bitmap = loadBitmap(selectedIds[0]);
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	float scale;
    	int frameWidth;
    	int frameHeight;
    	// the first image decides the frame size, its shorter side becomes maxSize
    	if (width > height) {
    		// Example with maxSize 480: a 1000x750 image gives scale 750/480 = 1.5625, so the
    		// frame is 640x480.
    		scale = (float) height / maxSize;
    		frameHeight = maxSize;
    		frameWidth = (int) (width / scale);
    	} else {
    		scale = (float) width / maxSize;
    		frameWidth = maxSize;
    		frameHeight = (int) (height / scale);
    	}
    	// At exactly 1.0 the decoded bitmap already matches the frame size and is kept as is.
    	if (scale != 1.0F) {
    		bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
    	}
    	GifState.frames.add(bitmap);
    	logAddedBitmap(bitmap);
    	// the other images are drawn centered on a black frame of that size
    	for (int n = 1; n < selectedIds.length; n++) {
    		Bitmap source = loadBitmap(selectedIds[n]);
    		Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
    		int sourceWidth = source.getWidth();
    		int sourceHeight = source.getHeight();
    		// The larger of the two ratios shrinks both sides so the whole image fits the frame
    		// with its aspect ratio kept. Example: an 800x800 source in a 640x480 frame gives fit
    		// 1.667, so it becomes 480x480 and is drawn at left 80, top 0.
    		float fit = Math.max((float) sourceWidth / frameWidth, (float) sourceHeight / frameHeight);
    		// At 1.0 or below the source is not enlarged; it is drawn centered at its own size.
    		if (fit > 1.0F) {
    			sourceWidth = Math.round(sourceWidth / fit);
    			sourceHeight = Math.round(sourceHeight / fit);
    			assert sourceWidth <= frameWidth && sourceHeight <= frameHeight;
    			Log.v(TAG, "constraint:(" + frameWidth + "," + frameHeight + "), (" + sourceWidth + "," + sourceHeight + ")");
    		}
    		Canvas canvas = new Canvas(frame);
    		// Black fills whatever the centered image leaves uncovered.
    		canvas.drawColor(Color.BLACK);
    		int left = (frameWidth - sourceWidth) / 2;
    		int top = (frameHeight - sourceHeight) / 2;
    		// A null source rect draws the whole bitmap into the destination rect.
    		canvas.drawBitmap(source, null, new Rect(left, top, sourceWidth + left, sourceHeight + top), null);
    		GifState.frames.add(frame);
    		logAddedBitmap(frame);
    	}
    }
    
    // moves every selection index above the removed one down by one
    final void shiftSelectionIndices(int removedIndex) {
    	// Keeps the indices contiguous, which loadBitmapSync relies on to fill selectedIds without
    	// gaps.
    	for (Integer position : positionToIndex.keySet()) {
    		int index = positionToIndex.get(position).intValue();
    		if (index > removedIndex) {
    			index--;
    			positionToIndex.put(position, index);
    		}
    	}
    }

	@Override
	public final void onEvent(Object sender, EventBase args) {
		// The dialog is dismissed on both outcomes before the result is checked.
		progressDialog.dismiss();
		QueuedTask queuedTask = (QueuedTask)sender;
		if(queuedTask.isSucceeded()) {
			// Success loads the saved delay, with a default of 100, into the shared state and
			// replaces this screen with frame selection, so Back does not return to the grid.
			GifState.delay=SharedPrefs.getPref("system","golobal_gif_delay",100);
	        startActivity(new Intent(this, SelectFrameActivity.class));
	        finish();
		} else {
			// On failure the activity stays open and the current picks are kept.
			Toast.makeText(this, R.string.load_all_frames_failed,Toast.LENGTH_LONG).show();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate so that it applies to the views created
    	// afterwards.
    	setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bucket_photos);
        gridView = (GridView) findViewById(R.id.GridView);
        contentResolver = getContentResolver();
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.bucket_images_action));
        
        loadBannerAd();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        getSupportMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            finish();
            return true;
        } else if(item.getItemId()==R.id.menu_next) {
            // With fewer than two picks, a notice is shown and no load is started.
            if(selectedCount<2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.at_least_select_two);
                builder.setPositiveButton(getString(R.string.ok), null);
                builder.create().show();
                return false;
            }
            // The dialog cannot be cancelled, so the user cannot act until onEvent dismisses it.
            progressDialog = new AlertDialog.Builder(this).setMessage(R.string.loading_dialog_notice).setCancelable(false).create();
            progressDialog.show();
			// This activity is both the context and the callback, so the task's completion arrives
			// in onEvent.
			BucketPhotosLoadTask task=new BucketPhotosLoadTask(this,this);
            new TaskQueue().enqueue(task);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }	
    
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		// The adapter is built here because it needs the bucket name passed in the launching
		// intent.
		bucketName=getIntent().getStringExtra("bucket_name");
		adapter = new BucketPhotosAdapter(this,placeholder,bucketName);
		gridView.setAdapter(adapter);
		positionToIndex=adapter.positionToIndex;
		gridView.setOnItemClickListener(new BucketPhotosItemClickListener(this));
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // The grid width is only known once the layout is done. It is split into four columns
            // with 6 pixels held back, so a 726-pixel grid gives 180-pixel cells. The static width
            // is shared by every adapter instance, and invalidating redraws the cells with it.
            BucketPhotosAdapter.columnWidth = (gridView.getWidth() - 6)/4;
            adapter.notifyDataSetInvalidated();
        }
    }

}
