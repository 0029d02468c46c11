package app.zalletix.a15817.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The pictures picked for an evaluation, shared by the album (PicActivity), the camera
 * (CustomerCameraActivity) and the evaluation screen: album paths, their decoded bitmaps,
 * camera bitmaps, and files for the callers that send files.
 */
public class ImageSelectionHolder {
    /** Longest side of a decoded picture, in pixels. */
    private static final int MAX_SIDE = 1024;

    /**
     * These are static and shared by all screens, so they live as long as the process and keep
     * their items until a caller clears them.
     */
    public static ArrayList<Bitmap> selectedBitmaps = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Bitmap> addedBitmaps = new ArrayList<>();
    public static ArrayList<File> selectedFiles = new ArrayList<>();
    /** Whether confirming a selection also closes the picker's caller. */
    public static boolean finishOnExit = false;

    /** Decodes the picture file, scaled down by powers of two until its longest side fits MAX_SIDE. */
    public static Bitmap loadBitmap(String path) throws IOException {
        File file = toFile(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // A 4000×3000 picture gives sample 4 and decodes as 1000×750. If the size can't be read,
        // the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so the second pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // decodeFile returns null for a file that isn't a picture.
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }

    /** The picture's file; it must exist. */
    public static File toFile(String path) throws IOException {
        File file = new File(path);
        // Missing paths and directories are both rejected.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }
}
