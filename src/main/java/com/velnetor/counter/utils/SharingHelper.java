/*
 * Shares a bitmap and a text with another app. The image is written as a PNG into a cache
 * subfolder, exposed through the FileProvider authority, and sent with the text in an ACTION_SEND
 * intent through a chooser.
 */
package com.velnetor.counter.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharingHelper {

    private static final String AUTHORITY = "com.velnetor.counter.fileprovider";

    /**
     * Stores the image where the app's FileProvider serves it, and sends it with the text through
     * a chooser, granting the receiving app read access.
     */
    public static void shareWithImage(Activity activity, Bitmap image, String text) {
        File folder = new File(activity.getCacheDir(), "shared");
        // The result is ignored. If the folder can't be made, opening the stream fails and the
        // method returns without sharing.
        folder.mkdirs();
        // The name is fixed, so each share overwrites the previous image.
        File file = new File(folder, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write shares nothing and tells the caller nothing.
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
