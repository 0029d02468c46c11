/* Replacement of the maker's framework image loader (com.u1city.androidframe): hands on to universal-image-loader, members called only. */
package com.u1city.androidframe.Component.imageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

/** Shows pictures by URL with a placeholder while loading, for an empty URL and on failure. */
public class ImageLoadManager {
    private static ImageLoadManager instance;

    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options(placeholderRes).build());
    }

    /** The picture with the two corners of that side rounded by radiusDp. */
    public void displayRoundedImage(String url, int radiusDp, int placeholderRes,
                                    RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        float radius = radiusDp * imageView.getResources().getDisplayMetrics().density;
        ImageLoader.getInstance().displayImage(url, imageView,
                options(placeholderRes).displayer(new SideRoundedDisplayer(radius, cornerType)).build());
    }

    private DisplayImageOptions.Builder options(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true);
    }

    private static class SideRoundedDisplayer implements BitmapDisplayer {
        private final float radius;
        private final RoundedCornersTransformation.CornerType cornerType;

        SideRoundedDisplayer(float radius, RoundedCornersTransformation.CornerType cornerType) {
            this.radius = radius;
            this.cornerType = cornerType;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            float r = radius;
            float[] radii = cornerType == RoundedCornersTransformation.CornerType.TOP
                    ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{0, 0, 0, 0, r, r, r, r};
            Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radii, Path.Direction.CW);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(rounded).drawPath(path, paint);
            imageAware.setImageBitmap(rounded);
        }
    }
}
