/*
 * Background task that decodes a cached image for an ImageLoader and shows it in its target view.
 * doInBackground expects params of context, loader and AdTag, stores the decoded bitmap in
 * loader.placeholder and returns the loader with the tag. onPostExecute sets the bitmap on the
 * view if it is still alive, clears the loader's references and always tells the tag, as a
 * CountdownAdView, whether this step finished.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask<Object, Object, Object> {

    @Override
    public Object doInBackground(Object[] params) {
        AdTag slot = null;
        ImageLoader loader = null;
        try {
            // Params must be in the order context, ImageLoader, AdTag; a different order or type
            // throws ClassCastException, which is swallowed.
            Context context = ((Context) params[0]);
            loader = (ImageLoader) params[1];
            slot = (AdTag) params[2];

            final WeakReference<ImageView> targetRef = loader.imageViewRef;
            publishProgress(loader);
            File cacheFile = AdFileCache.getCachedFile(context, loader.url);
            // Decoding needs both a cached file and a view reference; otherwise placeholder stays
            // as it was.
            if (null != cacheFile && null != targetRef) {
                Bitmap bitmap;
                // fitToView samples the image to the loader's width and height; otherwise the
                // image is decoded for the target view.
                if (loader.fitToView) {
                    bitmap = ImageLoader.decodeSampledBitmap(cacheFile.getAbsolutePath(), loader.width, loader.height);
                } else {
                    bitmap = ImageLoader.decodeForView(cacheFile.getAbsolutePath(), targetRef.get());
                }
                loader.placeholder = bitmap;
            }
        } catch (Exception e) {

        }
        // The pair is returned even after an exception, so loader or slot may be null here.
        return new Object[]{loader, slot};
    }

    @Override
    public void onPostExecute(Object o) {
        AdTag slot = null;
        boolean success = false;
        try {
            if (null != o) {
                ImageLoader loader = (ImageLoader) ((Object[]) o)[0];
                slot = (AdTag) ((Object[]) o)[1];

                // If the view has been collected, no bitmap is set, but placeholder is still
                // cleared below.
                if (null != loader.imageViewRef && null != loader.imageViewRef.get()) {
                    loader.imageViewRef.get().getContext();
                    if (null != loader.placeholder) {
                        loader.imageViewRef.get().setImageBitmap(loader.placeholder);
                    }
                    // Dropping the reference keeps the loader from holding the view after use.
                    loader.imageViewRef = null;
                }
                loader.placeholder = null;
                // Success means the result was processed, even when no bitmap was decoded.
                success = true;
            }
        } catch (Exception e) {

        } finally {
            // The finally block means the tag hears of both success and failure; it must be a
            // CountdownAdView.
            if (null != slot) {
                CountdownAdView splashAd = (CountdownAdView) slot;
                try {
                    splashAd.notifyVisibility(success);
                } catch (Exception e) {
                }
            }
        }
    }
}
