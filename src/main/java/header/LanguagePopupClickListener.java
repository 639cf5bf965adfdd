/*
 * On click, builds and shows a popup that lists the languages from the header's view model h0,
 * anchored to the clicked view. Nothing is shown when the language state is null or its entry list
 * is empty. If h0 is null, an uninitialized-property exception is thrown instead. Each entry
 * becomes a text row tagged with its ISO code, and the row matching the selected code is bold. The
 * ThemedPopupBuilder owns the window: its spacing and theme style every row and the background, it
 * is set as the window's dismiss listener, and its onDismiss wraps the header in an AppStore.
 */
package header;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.usercentrics.sdk.ui.components.UCTextView;
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;

import java.util.Iterator;
import java.util.List;

import ro.orange.games.R;

import gv.UiTheme;
import seltenia.LanguageEntry;
import seltenia.LanguageState;

import kotlin.jvm.internal.Intrinsics;

import util.DimensionUtils;
import popup.ThemedPopupBuilder;
import listener.TagClickListener;
import widget.PopupCompat;
import compat.ColorResolver;

public final class LanguagePopupClickListener implements View.OnClickListener {
    /**
     * Header whose h0 supplies the languages and which the dismiss callback wraps.
     */
    public final UCSecondLayerHeader header;
    /**
     * Theme given to the popup builder; its colors and fonts style the rows and the popup
     * background.
     */
    public final UiTheme theme;

    public LanguagePopupClickListener(UCSecondLayerHeader uCSecondLayerHeader, UiTheme uiTheme) {
        this.header = uCSecondLayerHeader;
        this.theme = uiTheme;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UCSecondLayerHeader uCSecondLayerHeader = this.header;
        UiTheme uiTheme = this.theme;
        int i = UCSecondLayerHeader.m0;
        Intrinsics.checkNotNullParameter(uCSecondLayerHeader, "this$0");
        Intrinsics.checkNotNullParameter(uiTheme, "$theme");
        // A null h0 skips every branch below and reaches the throw at the end.
        HeaderViewModel headerViewModel = uCSecondLayerHeader.h0;
        if (headerViewModel != null) {
            LanguageState languageState = headerViewModel.getLanguageState();
            if (languageState != null) {
                List<LanguageEntry> list = languageState.entries;
                // An empty list returns without building a popup, so the loop below always has at
                // least one entry.
                if (!list.isEmpty()) {
                    // The selected ISO code is compared with each entry's code to decide which row
                    // is bold.
                    String str = languageState.selected.isoCode;
                    Context context = uCSecondLayerHeader.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    ThemedPopupBuilder themedPopupBuilder = new ThemedPopupBuilder(context, uiTheme);
                    // The dismiss callback is stored before the builder itself becomes the
                    // window's dismiss listener further down.
                    themedPopupBuilder.onDismiss = new AppStore(uCSecondLayerHeader);
                    Intrinsics.checkNotNullExpressionValue(view, "targetView");
                    Intrinsics.checkNotNullParameter(str, "selectedIsoCode");
                    PopupWindow popupWindow = themedPopupBuilder.window;
                    ScrollView scrollView = new ScrollView(context);
                    Context context2 = scrollView.getContext();
                    LinearLayout linearLayout = new LinearLayout(context2);
                    linearLayout.setId(R.id.ucLanguagesAvailable);
                    linearLayout.setOrientation(1);
                    // Horizontal padding uses the builder's spacing; vertical padding is 16dp
                    // converted to pixels.
                    linearLayout.setPadding(themedPopupBuilder.spacing(), DimensionUtils.toPixels(16, context), themedPopupBuilder.spacing(), DimensionUtils.toPixels(16, context));
                    Iterator<LanguageEntry> it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            LanguageEntry next = it.next();
                            // hasNext is read after next(), so it is false only while handling the
                            // last entry.
                            boolean hasNext = it.hasNext();
                            // Every row except the last gets 16dp of bottom padding, and the last
                            // gets spacing(); with three entries, rows one and two get 16dp and
                            // row three gets spacing().
                            int pixels = hasNext ? DimensionUtils.toPixels(16, themedPopupBuilder.context) : themedPopupBuilder.spacing();
                            boolean areEqual = Intrinsics.areEqual(str, next.isoCode);
                            Integer num = null;
                            Context context3 = themedPopupBuilder.context;
                            UCTextView uCTextView = new UCTextView(context3);
                            uCTextView.setTextSize(16.0f);
                            uCTextView.setText(next.name);
                            // The row keeps its ISO code as the view tag, so a handler that
                            // receives the view can tell which language was tapped.
                            uCTextView.setTag(next.isoCode);
                            uCTextView.setPadding(themedPopupBuilder.spacing(), themedPopupBuilder.spacing(), themedPopupBuilder.spacing(), pixels);
                            // The theme text color is used when it is set; otherwise the color
                            // falls back to the ucDarkGray resource.
                            Integer num2 = themedPopupBuilder.theme.colors.textColor;
                            if (num2 != null) {
                                num = Integer.valueOf(num2.intValue());
                            } else {
                                num = Integer.valueOf(ColorResolver.getColor(uCTextView.getContext(), R.color.ucDarkGray));
                            }
                            uCTextView.setTextColor(num.intValue());
                            uCTextView.setOnClickListener(new TagClickListener(2, themedPopupBuilder));
                            // Bold for the currently selected language, normal otherwise
                            uCTextView.setTypeface(themedPopupBuilder.theme.fonts.typeface, areEqual ? 1 : 0);
                            linearLayout.addView(uCTextView);
                            // The loop stops right after the last row is added, the same exit the
                            // else branch takes for an exhausted iterator.
                            if (!hasNext) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    scrollView.addView(linearLayout);
                    popupWindow.setContentView(scrollView);
                    popupWindow.setWidth(DimensionUtils.toPixels(200, themedPopupBuilder.context));
                    // -2 is WRAP_CONTENT, so the height follows the list and the width stays fixed
                    // at 200dp.
                    popupWindow.setHeight(-2);
                    popupWindow.setInputMethodMode(0);
                    popupWindow.setSoftInputMode(1);
                    // A focusable window that is also outside-touchable is dismissed by a tap
                    // outside it, which then runs the builder's dismiss listener.
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setOnDismissListener(themedPopupBuilder);
                    popupWindow.setElevation(DimensionUtils.toPixelsFloat(12.0f, themedPopupBuilder.context));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DimensionUtils.toPixelsFloat(4.0f, themedPopupBuilder.context));
                    // With no theme background, the color falls back to -1, which is opaque white
                    // in ARGB.
                    Integer num3 = themedPopupBuilder.theme.colors.backgroundColor;
                    if (num3 != null) {
                        num3 = Integer.valueOf(num3.intValue());
                    } else {
                        num3 = -1;
                    }
                    gradientDrawable.setColor(num3.intValue());
                    // The border is a 1dp stroke drawn in the theme's border color.
                    gradientDrawable.setStroke(DimensionUtils.toPixels(1, themedPopupBuilder.context), themedPopupBuilder.theme.colors.borderColor);
                    popupWindow.setBackgroundDrawable(gradientDrawable);
                    // The clicked view serves as the anchor, and its width is passed to the helper
                    // together with two zeros.
                    PopupCompat.PopupAnchorHelper.show(themedPopupBuilder.window, view, view.getWidth(), 0, 0);
                    return;
                }
                return;
            }
            return;
        }
        // This is reached only when h0 was never assigned.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
