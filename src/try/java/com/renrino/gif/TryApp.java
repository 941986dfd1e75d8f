/*
 * Drives the app in Robolectric with its own back stack: screens and requestCodes are parallel
 * lists, start pushes a set-up activity, and settle pushes or pops them as the app starts or
 * finishes a screen, passing results to the screen below. Each click acts on the current activity,
 * then settle runs before show, so every printed screen and PNG reflects the work done after the
 * click. find and printTexts walk the view tree depth first, parents before children.
 */
package com.renrino.gif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import com.facebook.Session;
import com.renrino.data.GifState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Tries the app as a user would (README): starts the launcher through the Application class,
 * clicks the buttons named in -Dtry.clicks (comma separated, a button by its text or description; frame feeds the camera a
 * preview frame; seek=N moves the SeekBar, item=N picks an item of the list, type=T types
 * into the text field, back goes back) one screen after another,
 * prints each screen's texts, a showing dialog's, toasts and intents to other apps (which stay on the screen) and writes target/try/N.png of its window. A web page in a dialog is
 * approved as a user would; -Dtry.gifs=a.gif,b.gif puts works in the album; -Dtry.photos=dir1,dir2 gives the
 * phone's media provider the images of those folders, a bucket each; -Dtry.facebook=name,id,pictureUrl gives the Facebook stand-in its account.
 * Not a test: run it with mvn -q test -Dtest=TryApp.
 */
@RunWith(RobolectricTestRunner.class)
public class TryApp {

    /**
     * The back stack, top screen last; its entries pair by index with requestCodes, so both lists
     * are pushed and popped together.
     */
    private final ArrayList<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    // the request code each screen was started with (-1: not for a result)
    private final ArrayList<Integer> requestCodes = new ArrayList<Integer>();

    @Test
    public void tryTheApp() throws Exception {
        // the phone's devices: a back and a front camera (shadow cameras), the photos of -Dtry.photos folders
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            camera.orientation = 90;
            ShadowCamera.addCameraInfo(facing, camera);
        }
        // Registers TryPhotos under "media", the authority of MediaStore content URIs, so the
        // app's image queries reach it.
        Robolectric.buildContentProvider(TryPhotos.class).create("media");
        String facebook = System.getProperty("try.facebook");
        if (facebook != null) {
            // Needs name, id and picture URL; with fewer fields the split result is too short and
            // throws ArrayIndexOutOfBoundsException.
            Session.setAccount(facebook.split(",")[0], facebook.split(",")[1], facebook.split(",")[2]);
        }
        // With the property unset, "".split(",") gives one empty string, which the length check
        // skips; Files.copy without options throws if the album already holds a file of that name.
        for (String gif : System.getProperty("try.gifs", "").split(",")) {
            if (gif.length() > 0) {
                new File(GifState.gifDir).mkdirs();
                Files.copy(new File(gif).toPath(), new File(GifState.gifDir, new File(gif).getName()).toPath());
            }
        }
        // Finds the launcher activity through the manifest's MAIN and LAUNCHER filter in this
        // package, as a home screen would, rather than by naming a class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = start(intent);
        // -1 marks the first screen as not started for a result and keeps requestCodes as long as
        // screens.
        requestCodes.add(-1);
        int screen = 0;
        show(activity, screen);
        for (String click : System.getProperty("try.clicks", "").split(",")) {
            // Blank entries are skipped, but the checks below use the untrimmed entry, so " back"
            // is looked up as a button named back instead of pressing back.
            if (click.trim().length() == 0) {
                continue;
            }
            if (click.equals("back")) {
                System.out.println("> back");
                activity.onBackPressed();
            } else if (click.startsWith("seek=")) {
                // The first SeekBar in depth-first order gets the value; setProgress clamps it to
                // 0..max, and a non-integer throws NumberFormatException.
                System.out.println("> seek to " + click.substring(5));
                ((SeekBar) find(activity.getWindow().getDecorView(), SeekBar.class, null)).setProgress(Integer.parseInt(click.substring(5)));
            } else if (click.equals("frame")) {
                System.out.println("> the camera sends a preview frame");
                CameraPortraitPreview preview = (CameraPortraitPreview) activity;
                Camera.Size size = preview.camera.getParameters().getPreviewSize();
                // NV21 is a full luma plane plus half as much chroma, e.g. 640x480 gives 307200 +
                // 153600 = 460800 bytes.
                byte[] nv21 = new byte[size.width * size.height * 3 / 2];
                for (int i = 0; i < nv21.length; i++) {
                    // Luma ramps along each row as 16 + x*219/width, e.g. x=320 of width 640 gives
                    // 125, reaching at most 234; the chroma bytes alternate 200 and 60.
                    nv21[i] = (byte) (i < size.width * size.height ? 16 + i % size.width * 219 / size.width : i % 2 == 0 ? 200 : 60);
                }
                preview.lastFrameTime = 0;
                shadowOf(preview.camera).invokePreviewCallback(nv21);
            } else if (click.startsWith("type=")) {
                System.out.println("> type \"" + click.substring(5) + "\"");
                find(activity.getWindow().getDecorView(), EditText.class, null).setText(click.substring(5));
            } else if (click.startsWith("item=")) {
                System.out.println("> item " + click.substring(5));
                int position = Integer.parseInt(click.substring(5));
                AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class, null);
                // performItemClick returns false when the list has no OnItemClickListener, and
                // then the row view itself is clicked. getChildAt counts rows on screen, so item=2
                // is the third visible row, which is adapter position 2 only while the list is
                // unscrolled.
                if (!list.performItemClick(list.getChildAt(position), position, position)) {
                    list.getChildAt(position).performClick();
                }
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                View view = find(root, View.class, click.trim());
                System.out.println("> click \"" + click.trim() + "\"" + (view == null ? ": not on screen" : ""));
                if (view == null) {
                    // An unknown name ends the whole sequence here, without settle or show, and
                    // later entries are ignored; the notification wait below still runs.
                    break;
                }
                view.performClick();
            }
            // settle may return another activity, either just started or uncovered by a finish,
            // and later clicks act on that one.
            activity = settle(activity);
            show(activity, ++screen);
        }
        // background work (uploads) reports through notifications
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits while any notification is posted, for at most 100 rounds of 50 ms (5 s), running
        // the main looper each round. The loop below therefore prints only the notifications still
        // posted when the wait gave up.
        for (int i = 0; i < 100 && !shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());
        }
    }

    // lets background work and started screens run; a web page in a dialog is approved as a user would
    private Activity settle(Activity activity) throws Exception {
        // Three rounds. Each idles the main looper 25 times 20 ms apart, so work posted by
        // background threads meanwhile gets run. It then handles at most one web redirect, toast,
        // service start and screen change.
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 25; k++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            WebView page = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), WebView.class, null);
            if (page != null && shadowOf(page).getLastLoadedUrl() != null) {
                HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
                // Location must come from the redirect response itself; with redirects followed,
                // the header would come from the final page.
                connection.setInstanceFollowRedirects(false);
                String next = connection.getHeaderField("Location");
                System.out.println("> web page " + shadowOf(page).getLastLoadedUrl() + " goes to " + next);
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, String.valueOf(next));
            }
            // Only the latest toast of each round is printed; reset keeps it from printing again
            // next round.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            // Takes one started-service intent per round and runs that service here: onCreate,
            // then onStartCommand with flags 0 and start id 1, on this thread.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                System.out.println("   service started: " + service.getComponent().getShortClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            // A plain startActivity also arrives here, with request code -1, since Activity sends
            // it through startActivityForResult; that matches the -1 used in requestCodes.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            // An implicit intent, or one for another package, is only printed, and the current
            // screen stays. For example, WeixinShareHelper's send to com.tencent.mm prints its
            // action, component and stream URI.
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
                // another app opens over this screen, as on the phone
                System.out.println("   intent to another app: " + next.getAction() + " "
                        + (next.getData() != null ? next.getData() : next.getComponent().flattenToString())
                        + (next.hasExtra(Intent.EXTRA_STREAM) ? " stream " + next.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
            } else if (next != null) {
                // Pauses the top screen before the new one is set up; its controller stays on the
                // stack to be resumed later.
                screens.get(screens.size() - 1).pause();
                activity = start(next);
                requestCodes.add(started.requestCode);
            } else if (activity.isFinishing() && screens.size() > 1) {
                Activity finished = screens.remove(screens.size() - 1).get();
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                // A result goes back only when the finished screen was started for one (code 0 or
                // more), through onActivityResult of the screen now on top.
                if (requestCode >= 0) {
                    shadowOf(screens.get(screens.size() - 1).get()).callOnActivityResult(requestCode,
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                activity = screens.get(screens.size() - 1).resume().get();
            }
        }
        return activity;
    }

    /**
     * Needs an explicit component; setup() runs create, start, postCreate, resume and visible, so
     * the window is attached before show draws it.
     */
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName()
                + " \"" + activity.getTitle() + "\"");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // createBitmap throws for a zero width or height, so a root not yet laid out gives a 1x1
        // image; each run overwrites the N.png files of earlier runs.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/try/" + screen + ".png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   window: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // This is the adapter's item count, not the number of rows on screen.
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((AdapterView<?>) view).getAdapter().getCount() + " items");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " (checked)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A pre-order search: a matching parent wins over its children, the first match in child order
     * is returned, and null if there is none. A null text matches any view of the type. Otherwise
     * the content description or TextView text must equal it exactly, and since
     * String.valueOf(null) is "null", that name matches any view without a description.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        boolean named = text == null || text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.equals(((TextView) view).getText().toString());
        if (type.isInstance(view) && named) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
