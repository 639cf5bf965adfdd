/*
 * Completes a result future with a mapped media item once a bitmap future has finished. run
 * expects bitmapFuture to be done already, because Futures.getDone throws IllegalStateException
 * for a pending future.
 */
package app.session2;

import android.graphics.Bitmap;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class BitmapLoadTask implements Runnable {
    public final com.google.common.util.concurrent.ListenableFuture bitmapFuture;
    public final com.google.common.util.concurrent.SettableFuture resultFuture;
    public final androidx.media3.common.MediaItem item;

    public BitmapLoadTask(com.google.common.util.concurrent.ListenableFuture future, com.google.common.util.concurrent.SettableFuture settableFuture, androidx.media3.common.MediaItem item) {
        this.bitmapFuture = future;
        this.resultFuture = settableFuture;
        this.item = item;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        try {
            bitmap = (Bitmap) com.google.common.util.concurrent.Futures.getDone(this.bitmapFuture);
        } catch (CancellationException | ExecutionException e) {
            androidx.media3.common.util.Log.w("MLSLegacyStub", "failed to get bitmap");
            bitmap = null;
        }
        // BitmapMapper.map gets the item with either the loaded bitmap or null.
        this.resultFuture.l(BitmapMapper.map(this.item, bitmap));
    }
}
