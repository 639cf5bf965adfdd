/*
 * Click handler that forwards one fixed link to the header's view model. The header and the
 * SelteNiaLink are captured at construction. On each click, the link is passed to h0.onLinkClick.
 * If h0 is null, an uninitialized-property exception is thrown instead. The clicked view itself is
 * not used.
 */
package header;

import android.view.View;

import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;

import kotlin.jvm.internal.Intrinsics;

import seltenia.SelteNiaLink;

public final class LinkClickListener implements View.OnClickListener {
    public final UCSecondLayerHeader header;
    public final SelteNiaLink link;

    public LinkClickListener(UCSecondLayerHeader uCSecondLayerHeader, SelteNiaLink headerLink) {
        this.header = uCSecondLayerHeader;
        this.link = headerLink;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UCSecondLayerHeader uCSecondLayerHeader = this.header;
        SelteNiaLink headerLink = this.link;
        int i = UCSecondLayerHeader.m0;
        Intrinsics.checkNotNullParameter(uCSecondLayerHeader, "this$0");
        // Both captured values are checked before h0 is read, so a null link fails here rather
        // than inside onLinkClick.
        Intrinsics.checkNotNullParameter(headerLink, "$link");
        HeaderViewModel headerViewModel = uCSecondLayerHeader.h0;
        if (headerViewModel != null) {
            headerViewModel.onLinkClick(headerLink);
        } else {
            // This throw is reached only when the header's view model was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
