/*
 * Click handler that sets the flag i0 on its captured header to true and then calls j() on that
 * header. The click's view argument is not used.
 */
package header;

import android.view.View;

import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandClickListener implements View.OnClickListener {
    public final UCSecondLayerHeader header;

    public ExpandClickListener(UCSecondLayerHeader uCSecondLayerHeader) {
        this.header = uCSecondLayerHeader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UCSecondLayerHeader uCSecondLayerHeader = this.header;
        int i = UCSecondLayerHeader.m0;
        // This fails fast with an exception if the captured header is null, before any field is
        // written.
        Intrinsics.checkNotNullParameter(uCSecondLayerHeader, "this$0");
        uCSecondLayerHeader.i0 = true;
        // j() runs after the assignment, so it sees i0 as true.
        uCSecondLayerHeader.j();
    }
}
