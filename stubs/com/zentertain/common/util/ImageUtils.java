// Stand-in for ImageUtils of the maker's shared library com.zentertain.common (not served):
// saves pictures into a folder and the media store, and decodes pictures scaled for the collage.
package com.zentertain.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    private static final ImageUtils instance = new ImageUtils();

    public static ImageUtils getInstance() {
        return instance;
    }

    /**
     * Adds the picture to the media store as directory/filename (its folder under external storage)
     * and writes it there: jpegData, else source as JPEG. Returns its content Uri.
     */
    public Uri saveImage(ContentResolver cr, String title, long dateTaken, String directory, String filename,
                         Bitmap source, byte[] jpegData) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, new File(directory).getName() + "/");
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = cr.openOutputStream(uri)) {
            if (jpegData != null) {
                out.write(jpegData);
            } else {
                source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the picture, scaled down the more pieces share the collage. */
    public Bitmap decodeBitmap(Context context, Uri uri, int pieceCount) {
        int maxSide = (int) Math.max(256, 1600 / Math.sqrt(Math.max(1, pieceCount)));
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
