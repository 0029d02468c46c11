/* Replacement of the maker's framework QR code builder (com.u1city.androidframe): encodes with the served ZXing core, members called only. */
package com.u1city.androidframe.Component.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/** Draws the QR code of a text (black on white) into an image view. */
public class QrCodeBuilder {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The code at the set size. */
    public void create(String content, ImageView imageView) {
        imageView.setImageBitmap(encode(content, width, height));
    }

    /**
     * The code drawn at sizePx (high error correction), shown at once; the logo at the URL is
     * then loaded and put in its middle (a fifth of its side), while the view is still there.
     */
    public void createWithLogo(Context context, String content, int sizePx, String logoUrl,
                               final WeakReference<ImageView> imageViewRef) {
        final Bitmap code = encode(content, sizePx, sizePx);
        if (imageViewRef.get() != null) {
            imageViewRef.get().setImageBitmap(code);
        }
        ImageLoader.getInstance().loadImage(logoUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap logo) {
                ImageView imageView = imageViewRef.get();
                if (imageView == null || logo == null) {
                    return;
                }
                Bitmap withLogo = code.copy(Bitmap.Config.ARGB_8888, true);
                int side = withLogo.getWidth() / 5;
                int left = (withLogo.getWidth() - side) / 2;
                int top = (withLogo.getHeight() - side) / 2;
                new Canvas(withLogo).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
                imageView.setImageBitmap(withLogo);
            }
        });
    }

    private static Bitmap encode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
