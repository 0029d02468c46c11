/*
 * Replacement of the maker's framework picture taker (com.u1city.businessframe): members called
 * only. The camera and the gallery are the host's: it starts their Intents for a result and reads
 * the picture they answer, scaled down to the set size.
 */
package com.u1city.businessframe.Component.pictureTaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PictureTaker {
    public static final int REQUEST_CAMERA = 0x3A1;
    public static final int REQUEST_GALLERY = 0x3A2;

    public interface OnTakePictureListener {
        void onPictureTaked(Bitmap bitmap);
    }

    private final Activity activity;
    private final File photoFile;
    private int imageSize = 800;
    private OnTakePictureListener listener;

    /** dir: the folder (under the app's files) where the camera saves the photo. */
    public PictureTaker(Activity activity, String dir) {
        this.activity = activity;
        photoFile = new File(new File(activity.getFilesDir(), dir), "photo.jpg");
    }

    /** The longest side, in pixels, a picture is scaled down to. */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        photoFile.getParentFile().mkdirs();
        photoFile.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Reads the picture of a camera or gallery answer (other request codes are not its own) and
     * hands it to the listener; a cancelled request brings nothing.
     */
    public void handleResult(Intent data, int requestCode) {
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            if (photoFile.exists()) {
                bitmap = BitmapFactory.decodeFile(photoFile.getPath());
            } else if (data != null && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
        } else {
            return;
        }
        if (listener != null) {
            listener.onPictureTaked(scale(bitmap));
        }
    }

    private Bitmap scale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= imageSize) {
            return bitmap;
        }
        float ratio = (float) imageSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
