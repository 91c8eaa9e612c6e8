/*
 * Loads ad images into ImageViews and decodes files at a size suited to the target view. into()
 * keeps only a weak reference to the view, so the loader never keeps it alive, and runs an
 * ImageLoadTask on the SDK's shared cached pool. That task gets the view's context, this loader,
 * and the tag options. decodeForView works out a target size from the view's layout, and
 * decodeSampledBitmap decodes at a reduced sample size.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageLoader {


    public String url;

    public WeakReference<ImageView> imageViewRef;
    public Bitmap placeholder;
    public int width;
    public int height;
    public boolean fitToView;
    public AdTag options;

    public static ImageLoader create() {
        return new ImageLoader();
    }

    /**
     * If the view is null, the task still starts, but with a null context.
     */
    public void into(ImageView view) {
        AdTag opt = options;
        imageViewRef = new WeakReference<>(view);

        WeakReference<ImageView> reference  = imageViewRef;
        ImageView myView = null;
        if (reference != null) {
            myView = reference.get();
        }

        Context context = null;
        if (myView != null) {
            context = myView.getContext();
        }

        new ImageLoadTask().executeOnExecutor(SdkEnvironment.cachedPool, context, this, opt);
    }

    /**
     * Decodes twice. The first pass reads only the dimensions, and the second decodes pixels at
     * the chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        int w = options.outWidth;
        int h = options.outHeight;
        int inSampleSize = 1;

        // The image is reduced only when both dimensions exceed the request. For example, a
        // 1000x800 image requested at 300x200 gives ratios 3.33 and 4, which round to 3 and 4, so
        // inSampleSize is 4. A 1000x150 image keeps a sample size of 1.
        if (w > reqWidth && h > reqHeight) {
            float rW = ((float) w) / reqWidth;
            float rH = ((float) h) / reqHeight;
            inSampleSize = Math.max(Math.round(rW), Math.round(rH));
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, halving memory for
        // decoded images.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Target size falls back in steps: first the measured size (ignored for WRAP_CONTENT), then
     * the layout value, then the view's maximum, then the screen size. MATCH_PARENT and
     * WRAP_CONTENT are negative, so a layout value never counts as a size.
     */
    public static Bitmap decodeForView(String f, ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int mWidth = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (mWidth <= 0) {
            mWidth = layoutParams.width;
        }
        if (mWidth <= 0) {
            if (Build.VERSION.SDK_INT > 15) {
                mWidth = imageView.getMaxWidth();
            } else {
                // On API 15 and below the maximum is read through reflection, because the getter
                // is not available there.
                mWidth = getViewIntField(imageView, "mMaxWidth");
            }
        }
        if (mWidth <= 0) {
            mWidth = displayMetrics.widthPixels;
        }

        int mHeight = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (mHeight <= 0) {
            mHeight = layoutParams.height;
        }
        if (mHeight <= 0) {
            if (Build.VERSION.SDK_INT > 15) {
                mHeight = imageView.getMaxHeight();
            } else {
                mHeight = getViewIntField(imageView, "mMaxHeight");
            }
        }
        if (mHeight <= 0) {
            mHeight = displayMetrics.heightPixels;
        }

        return ImageLoader.decodeSampledBitmap(f, mWidth, mHeight);
    }

    /**
     * Reads a private int field declared on ImageView. Any reflection failure, or a value of zero
     * or less or equal to Integer.MAX_VALUE, gives 0, so callers move on to their next fallback.
     */
    public static int getViewIntField(Object object, String field) {
        int value = 0;
        try {
            Field loField = ImageView.class.getDeclaredField(field);
            loField.setAccessible(true);
            int loFieldValue = (Integer) loField.get(object);
            if (loFieldValue > 0 && loFieldValue < Integer.MAX_VALUE) {
                value = loFieldValue;
            }
        } catch (Exception e) {
        }
        return value;
    }


}
