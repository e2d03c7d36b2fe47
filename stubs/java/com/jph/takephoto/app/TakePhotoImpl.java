// Stand-in for TakePhoto 4.x (com.jph.takephoto.app.TakePhotoImpl), not served; the picking is the system's.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system's camera or gallery and hands the pictures back as files: a photo in the
 * file asked for, gallery pictures as copies in the app's cache.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    /** Where the camera writes; the camera may not write to this app's file Uris. */
    private Uri captureUri;
    private int limit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (captureUri == null) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "No storage for the photo");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takePhoto.outPutUri");
            captureUri = savedInstanceState.getParcelable("takePhoto.captureUri");
            limit = savedInstanceState.getInt("takePhoto.limit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takePhoto.outPutUri", outPutUri);
        outState.putParcelable("takePhoto.captureUri", captureUri);
        outState.putInt("takePhoto.limit", limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (resultCode != Activity.RESULT_OK) {
                listener.takeCancel();
                return;
            }
            if (requestCode == REQUEST_CAPTURE) {
                copy(resolver, captureUri, outPutUri);
                images.add(new TImage(outPutUri.getPath()));
            } else {
                List<Uri> picked = pickedUris(data);
                for (int i = 0; i < picked.size() && i < limit; i++) {
                    File file = new File(activity.getCacheDir(), "takePhoto_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(resolver, picked.get(i), Uri.fromFile(file));
                    images.add(new TImage(file.getPath()));
                }
            }
        } catch (IOException | SecurityException e) {
            listener.takeFail(new TResult(images), e.toString());
            return;
        } finally {
            if (requestCode == REQUEST_CAPTURE && captureUri != null) {
                resolver.delete(captureUri, null, null);
                captureUri = null;
            }
        }
        if (images.isEmpty()) {
            listener.takeFail(new TResult(images), "No picture picked");
        } else {
            listener.takeSuccess(new TResult(images));
        }
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static void copy(ContentResolver resolver, Uri from, Uri to) throws IOException {
        try (InputStream in = resolver.openInputStream(from); OutputStream out = resolver.openOutputStream(to)) {
            if (in == null || out == null) {
                throw new IOException("Cannot open " + from + " or " + to);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
