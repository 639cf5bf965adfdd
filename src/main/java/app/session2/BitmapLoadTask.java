package app.session2;

import android.graphics.Bitmap;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class BitmapLoadTask implements Runnable {
    public final qh.m_2 bitmapFuture;
    public final qh.q resultFuture;
    public final v4.t_2 item;

    public BitmapLoadTask(qh.m_2 future, qh.q settableFuture, v4.t_2 item) {
        this.bitmapFuture = future;
        this.resultFuture = settableFuture;
        this.item = item;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        // Cancellation or failure of the bitmap future is logged and mapped with a null bitmap, so
        // resultFuture still completes.
        try {
            bitmap = (Bitmap) qh.i_2.c1(this.bitmapFuture);
        } catch (CancellationException | ExecutionException e) {
            y4.n_2.b("MLSLegacyStub", "failed to get bitmap");
            bitmap = null;
        }
        this.resultFuture.l(BitmapMapper.map(this.item, bitmap));
    }
}
