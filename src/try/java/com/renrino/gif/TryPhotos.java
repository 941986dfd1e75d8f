/*
 * Acts as the media content provider for a Robolectric run. onCreate gathers the image files once,
 * and every later call reads that fixed list, where an image's ID is its list index plus one.
 * query hands out those IDs, and openTypedAssetFile turns them back into files. insert, update,
 * delete and getType change nothing and return null or zero.
 */
package com.renrino.gif;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media provider for TryApp (the host's part): the images of the -Dtry.photos folders, a bucket each,
 * numbered from 1 in folder order.
 */
public class TryPhotos extends ContentProvider {
    private final List<File> photos = new ArrayList<File>();

    @Override
    public boolean onCreate() {
        for (String dir : System.getProperty("try.photos", "").split(",")) {
            // An empty entry, or a path that is not a readable folder, gives no files and is
            // skipped; sorting by path fixes an order that listFiles does not guarantee.
            File[] files = dir.length() == 0 ? null : new File(dir).listFiles();
            if (files != null) {
                java.util.Arrays.sort(files);
                for (File file : files) {
                    // The name ending is matched without regard to case, e.g. IMG_1.JPG and a.jpeg
                    // pass while b.webp does not; subfolders are not searched.
                    if (file.getName().matches("(?i).*\\.(jpe?g|png|gif)")) {
                        photos.add(file);
                    }
                }
            }
        }
        // the main thread decodes through a file descriptor once: Robolectric's native runtime makes its JNI constants on first use,
        // and several thumbnail threads making them at once abort or hang the host JVM
        if (!photos.isEmpty()) {
            try (ParcelFileDescriptor photo = ParcelFileDescriptor.open(photos.get(0), ParcelFileDescriptor.MODE_READ_ONLY)) {
                BitmapFactory.decodeFileDescriptor(photo.getFileDescriptor());
            } catch (IOException e) {
                // A first photo that cannot be opened stops provider creation, and with it the
                // run.
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A numeric last segment picks one image, e.g. .../images/media/3 gives only the third;
        // any other URI, such as the collection URI, lists all of them.
        String only = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
        for (int i = 0; i < photos.size(); i++) {
            String bucket = photos.get(i).getParentFile().getName();
            // Only args[0] is used, as a bucket name compared with the folder's own name. The
            // selection text is ignored, and folders with the same name share a bucket.
            if ((only == null || only.equals(String.valueOf(i + 1))) && (args == null || args[0].equals(bucket))) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID gives the number, DATA the file path, and every other requested column
                    // the bucket name.
                    row[c] = projection[c].equals(Media._ID) ? (Object) (i + 1) : projection[c].equals(Media.DATA) ? photos.get(i).getPath() : bucket;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    // the image itself, for its thumbnail
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // ID n maps back to index n-1; the MIME filter and options are ignored, and the whole file
        // is returned.
        File photo = photos.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        return new AssetFileDescriptor(ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY), 0, photo.length());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
