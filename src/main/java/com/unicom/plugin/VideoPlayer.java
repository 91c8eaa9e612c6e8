/*
 * Plays a video URL into a TextureView with a MediaPlayer and prefers a cached copy. init must run
 * first: it creates the player and registers a texture listener. When the texture becomes
 * available, the player wraps it in a Surface, starts the timeout and prefetches the video, and
 * the prefetch callback sets the data source and prepares asynchronously. Prepared, completion,
 * error and timeout events go to listener, which every path casts to VideoPlayerCallback, so it
 * must be one. surface and surfaceTexture are shared by the texture callbacks, so a reattached
 * view can get its old texture back.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;

public class VideoPlayer {
    public Context context;
    public PluginMarker listener;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;
    public boolean timeoutFired = false;
    public String videoUrl;
    // Message 1 is the playback timeout; it reports an error to the callback
    public Handler timeoutHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            VideoPlayerCallback cb;
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    VideoPlayer.this.timeoutFired = true;
                    // The cast is inside the try, so a listener that is not a VideoPlayerCallback
                    // is caught and skipped here.
                    if (VideoPlayer.this.listener != null && (cb = (VideoPlayerCallback) VideoPlayer.this.listener) != null) {
                        cb.onError(-1, -1);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public void init(TextureView textureView, String videoUrl, String helpText) {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.reset();
        this.context = textureView.getContext();
        this.videoUrl = videoUrl;
        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override // android.view.TextureView.SurfaceTextureListener
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The Surface is made only from the first texture, and later callbacks keep using
                // it.
                if (VideoPlayer.this.surface == null) {
                    VideoPlayer.this.surface = new Surface(surface);
                }
                if (VideoPlayer.this.surfaceTexture == null) {
                    VideoPlayer.this.surfaceTexture = surface;
                } else {
                    // If a texture was kept from before, it is put back on the view, so the
                    // Surface already handed to the player keeps rendering to it.
                    VideoPlayer.this.textureView.setSurfaceTexture(VideoPlayer.this.surfaceTexture);
                }
                // Runs on every availability callback, not only the first.
                VideoPlayer.this.scheduleTimeout();
            }

            @Override // android.view.TextureView.SurfaceTextureListener
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override // android.view.TextureView.SurfaceTextureListener
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false while a texture is kept tells the TextureView not to release it,
                // which is what lets the restore above work.
                return VideoPlayer.this.surfaceTexture == null;
            }

            @Override // android.view.TextureView.SurfaceTextureListener
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Tracks the texture most recently drawn to.
                VideoPlayer.this.surfaceTexture = surface;
            }
        });
    }

    public void pause() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    public final void scheduleTimeout() {
        try {
            // Message 1 fires after 25000 ms, i.e. 25 s. When the prefetch ends, with or without a
            // file, the source is prepared.
            this.timeoutHandler.sendEmptyMessageDelayed(1, 25000L);
            VideoCacheUtil.prefetchAsync(this.context, 1, this.videoUrl, new TypedCallback<File>() {
                public void onLoad(File file, int code) {
                    prepareSource();
                }
            }, 3000);
        } catch (Exception e) {
        }
    }

    public final void prepareSource() {
        try {
            File cache = VideoCacheUtil.getCachedFile(this.context, 1, this.videoUrl);
            // A missing or zero-length cache file falls back to streaming the URL, which also
            // starts a PingTask with the same arguments.
            if (cache != null && cache.exists() && cache.length() > 0) {
                this.mediaPlayer.setDataSource(cache.getAbsolutePath());
                cache.getAbsolutePath();
            } else {
                this.mediaPlayer.setDataSource(this.videoUrl);
                new PingTask().execute(this.context, 1, this.videoUrl);
            }
            // Surface and listeners are set before prepareAsync, so the prepared, error and
            // completion callbacks are in place before asynchronous preparation begins.
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnPreparedListener(this.preparedListener);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            // Any failure here is only printed, and no error reaches the listener from this path.
            ex.printStackTrace();
        }
    }

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override // android.media.MediaPlayer.OnCompletionListener
        public void onCompletion(MediaPlayer mp) {
            if (VideoPlayer.this.listener != null) {
                VideoPlayerCallback cb = (VideoPlayerCallback) VideoPlayer.this.listener;
                // The ad's timer is cleared before playback ends and completion is reported.
                Handler timerHandler = cb.ad.timerHandler;
                if (timerHandler != null) {
                    timerHandler.removeCallbacksAndMessages(null);
                }
                RewardVideoPresenter.endPlayback(cb.ad);
                RewardVideoPresenter.notifyVideoComplete(cb.ad);
            }
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override // android.media.MediaPlayer.OnErrorListener
        public boolean onError(MediaPlayer mp, int what, int arg1) {
            if (VideoPlayer.this.listener != null) {
                VideoPlayerCallback cb = (VideoPlayerCallback) VideoPlayer.this.listener;
                try {
                    cb.ad.onLoadError(what, arg1);
                } catch (Exception e) {
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override // android.media.MediaPlayer.OnPreparedListener
        public void onPrepared(MediaPlayer mp) {
            if (VideoPlayer.this.listener != null) {
                ((VideoPlayerCallback) VideoPlayer.this.listener).onVideoPrepared(mp);
            }
        }
    };
}
