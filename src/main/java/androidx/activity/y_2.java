/*
 * Static helpers with no state shared between them: weighted intrinsic sizing for Compose rows and
 * columns, key-based index recovery for lazy layouts, duration formatting, Ktor header copying and
 * URL authority text, a QR-code run penalty, OkHttp task logging, image URL templating, a
 * persisted install id, a supervisor coroutine scope and float-bit packing. measureWeightedSize
 * reads each child's weight through getParentData and getWeight. Both authority formatters write
 * the user info first through appendUserInfo. No call order is required, except that
 * getOrCreateInstallId stores a new id which later calls read back.
 */
package androidx.activity;

import android.content.SharedPreferences;
import android.view.View;

import androidx.compose.foundation.layout.LayoutOrientation;
import androidx.compose.foundation.layout.RowColumnParentData;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.ui.layout.IntrinsicMeasurable;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import app.proto.s6_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.wallet2.AddToWalletCase;

import io.ktor.http.URLBuilder;

public class y_2 implements s6_2 {

    /**
     * y_2 declares no instance fields or instance methods, so the two instances differ only by
     * identity.
     */
    public static final y_2 PRIMARY = new y_2();

    public static final y_2 SECONDARY = new y_2();

    /**
     * Computes an intrinsic size for a row or column of children. When mode equals orientation,
     * the size lies along the layout's main axis and sums the children; otherwise it is the
     * cross-axis size and takes the largest child. sizeFn measures one child given the other
     * dimension, and maxSizeFn is used only for fixed children on the cross axis.
     */
    public static final int measureWeightedSize(List items, Function2 sizeFn, Function2 maxSizeFn, int availableSize, int spacing, LayoutOrientation mode, LayoutOrientation orientation) {
        if (mode == orientation) {
            if (items.isEmpty()) {
                return 0;
            }

            // On the main axis, weighted children are sized so each gets its weight times the
            // largest size-per-weight. Example: spacing 4, a fixed child of 10 and a weight-2
            // child of 30 give 30/2 = 15 per weight, so 4*(2-1) + 10 + round(15*2) = 44.
            int count = items.size();
            float totalWeight = 0;
            int weightedMaxSize = 0;
            int fixedSize = 0;
            for (int i = 0; i < count; i++) {
                IntrinsicMeasurable measurable = (IntrinsicMeasurable) items.get(i);
                float weight = getWeight(getParentData(measurable));
                int size = ((Number) sizeFn.invoke(measurable, availableSize)).intValue();
                // Items with weight 0, including those without RowColumnParentData, count as fixed.
                // Items with negative weight fall into neither branch and are ignored.
                if (weight == 0) {
                    fixedSize += size;
                } else if (weight > 0) {
                    totalWeight += weight;
                    weightedMaxSize = Math.max(weightedMaxSize, kotlin.math.MathKt.roundToInt(size / weight));
                }
            }

            return spacing * (items.size() - 1) + fixedSize + kotlin.math.MathKt.roundToInt(weightedMaxSize * totalWeight);
        } else {
            if (items.isEmpty()) {
                return 0;
            }

            int fixedSize = 0;
            // Gaps are charged first and capped at availableSize, so spacing alone never makes the
            // remaining space negative.
            int usedSize = Math.min((items.size() - 1) * spacing, availableSize);
            float totalWeight = 0;
            int weightedMaxSize = 0;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                IntrinsicMeasurable measurable = (IntrinsicMeasurable) items.get(i);
                RowColumnParentData data = getParentData(measurable);
                float weight = getWeight(data);
                if (weight == 0) {
                    // Fixed children claim main-axis space in list order, each limited to what
                    // earlier ones left; fixedSize here holds only this child's cross size for
                    // that main size.
                    int remaining = availableSize - usedSize;
                    int size = ((Number) maxSizeFn.invoke(measurable, Integer.MAX_VALUE)).intValue();
                    int finalSize  = Math.min(size, remaining);
                    usedSize += finalSize;
                    fixedSize = ((Number) sizeFn.invoke(measurable, finalSize)).intValue();
                    weightedMaxSize = Math.max(weightedMaxSize, fixedSize);
                } else if (weight > 0) {
                    totalWeight += weight;
                }
            }
            int size = weightedMaxSize;
            // The space left after fixed children is split per unit of weight; with no weights
            // this is 0, and an unbounded availableSize stays unbounded. Example: availableSize
            // 100, spacing 10 and three children: gaps use 20, a fixed child wanting 30 brings
            // usedSize to 50, and two weight-1 children get round(50/2) = 25 each.
            int remaining = totalWeight == 0 ? 0 : availableSize == Integer.MAX_VALUE ? Integer.MAX_VALUE : kotlin.math.MathKt.roundToInt(Math.max(availableSize - usedSize, 0) / totalWeight);

            int count1 = items.size();
            for (int i = 0; i < count1; i++) {
                IntrinsicMeasurable measurable = (IntrinsicMeasurable) items.get(i);
                RowColumnParentData data = getParentData(measurable);
                float weight = getWeight(data);
                if (weight > 0) {
                    // Each weighted child is measured with its share of the main axis, and the
                    // result is the largest of these sizes and the fixed children's cross sizes.
                    int r2 = remaining == Integer.MAX_VALUE ? Integer.MAX_VALUE : kotlin.math.MathKt.roundToInt(weight * remaining);
                    size = Math.max(size, ((Number) sizeFn.invoke(measurable, r2)).intValue());
                }
            }

            return size;
        }
    }

    /**
     * Finds the item's key in newAdapter, trying oldIndex first as a fast path before the
     * provider's key lookup. A null key, an empty provider or a lookup returning -1 each return
     * oldIndex unchanged.
     */
    public static final int indexOfItem(int oldIndex, LazyLayoutItemProvider newAdapter, Object item) {
        if (item != null && newAdapter.getItemCount() != 0) {
            if (oldIndex < newAdapter.getItemCount() && Intrinsics.areEqual(item, newAdapter.getKey(oldIndex))) {
                return oldIndex;
            }
            int newIndex = newAdapter.getIndex(item);
            if (newIndex != -1) {
                return newIndex;
            }
        }
        return oldIndex;
    }

    /**
     * Rounds a nanosecond count half away from zero to seconds, milliseconds or microseconds, then
     * right-aligns it in six characters. Thresholds sit at 999_500 so a unit never shows 1000:
     * 999_499 ns gives (999_499+500)/1_000 = 999 µs, while 999_500 ns gives
     * (999_500+500_000)/1_000_000 = 1 ms.
     */
    public static final String formatDuration(long nanos) {
        String result;
        if (nanos <= -999_500_000) {
            result = ((nanos - 500_000_000) / 1_000_000_000) + " s ";
        } else if (nanos <= -999_500) {
            result = ((nanos - 500_000) / 1_000_000) + " ms";
        } else if (nanos <= 0) {
            result = ((nanos - 500) / 1_000) + " \u00B5s";
        } else if (nanos < 999_500) {
            result = ((nanos + 500) / 1_000) + " \u00B5s";
        } else if (nanos < 999_500_000) {
            result = ((nanos + 500_000) / 1_000_000) + " ms";
        } else {
            result = ((nanos + 500_000_000) / 1_000_000_000) + " s ";
        }
        // Each unit string is three characters wide, the seconds one padded with a trailing space,
        // so the numbers line up in the six-character column.
        String format = "%6s";
        Object[] args = new Object[]{result};
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        return formatted;
    }

    /**
     * Appends each name and its value list from fromBuilder onto toBuilder through appendAll. The
     * entries are walked through an unmodifiable view, so the loop cannot remove entries from
     * fromBuilder through its iterator.
     */
    public static final void copyHeaders(io.ktor.util.StringValuesBuilder toBuilder, io.ktor.util.StringValuesBuilder fromBuilder) {
        Intrinsics.checkNotNullParameter(toBuilder, "<this>");
        Intrinsics.checkNotNullParameter(fromBuilder, "builder");
        Set<Map.Entry<String, List<String>>> map = fromBuilder.entries();
        Intrinsics.checkNotNullParameter(map, "<this>");
        Iterator<Map.Entry<String, List<String>>> iterator = Collections.unmodifiableSet(map).iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            toBuilder.appendAll(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Applies defaults chosen by defaultsMask: bit 8 forces forceRefresh to true and bit 4
     * replaces the folder id with null. The call then goes to addToWalletCase, which takes
     * forceRefresh before the token.
     */
    public static kotlinx.coroutines.flow.Flow openConnection(AddToWalletCase addToWalletCase, String issuerExternalId, String pushProvisionToken, String platformWalletFolderId, boolean forceRefresh, int defaultsMask) {
        if ((defaultsMask & 8) != 0) {
            forceRefresh = true;
        }
        String str = (defaultsMask & 4) != 0 ? null : platformWalletFolderId;
        return addToWalletCase.invoke(issuerExternalId, forceRefresh, pushProvisionToken, str);
    }

    /**
     * All three entry points convert to float and pass 4294967296L, which is 1L << 32, so bit 32
     * of the result is set. A double is narrowed to float and a large int is rounded to the
     * nearest float, so precision can be lost.
     */
    public static final long packDoubleToLong(double value) {
        return packFloatBits((float) value, 4294967296L);
    }

    public static final long packFloatToLong(float value) {
        return packFloatBits(value, 4294967296L);
    }

    public static final long packIntToLong(int value) {
        return packFloatBits(value, 4294967296L);
    }

    public static final long packFloatBits(float value, long otherBits) {
        // The high bits come from otherBits, the low 32 bits hold the float's raw bits.
        long bits = Float.floatToIntBits(value);
        // Masking with 0xFFFFFFFFL undoes the sign extension of the int bits, so a negative float
        // such as -1f does not fill the high 32 bits with ones.
        long packed = otherBits | (bits & 0xFFFFFFFFL);
        return packed;
    }

    /**
     * Writes user[:password]@ with both parts percent-encoded and encodeURLParameter's
     * space-to-plus option off. A null userinfo writes nothing, even when a password is given.
     */
    public static final void appendUserInfo(StringBuilder builder, String userinfo, String password) {
        if (userinfo == null) {
            return;
        }
        builder.append(io.ktor.http.CodecsKt.encodeURLParameter(userinfo, false));
        if (password != null) {
            builder.append(':');
            builder.append(io.ktor.http.CodecsKt.encodeURLParameter(password, false));
        }
        builder.append("@");
    }

    /**
     * Scores the QR mask rule that penalizes runs of five or more same-colored modules in a line:
     * a run of length n adds 3 + (n - 5), so a run of 7 adds 5.
     */
    public static int computeRunPenalty(com.google.zxing.qrcode.encoder.ByteMatrix grid, boolean swapOrder) {
        // swapOrder chooses whether lines run along the first or the second index of the array.
        int rows = swapOrder ? grid.getHeight() : grid.getWidth();
        int cols = swapOrder ? grid.getWidth() : grid.getHeight();

        // Penalize every run of five or more equal modules.
        byte[][] grids = grid.getArray();
        int penalty = 0;
        for (int i = 0; i < rows; i++) {
            // colorCount holds the color of the run in progress and currentCount holds its length;
            // both reset for each line, so a run never continues across lines.
            byte colorCount = -1;
            int currentCount = 0;
            for (int j = 0; j < cols; j++) {
                // Formulate the color of the current module.
                byte oneOrZero;
                if (swapOrder) {
                    oneOrZero = grids[i][j];
                } else {
                    oneOrZero = grids[j][i];
                }
                if (oneOrZero == colorCount) {
                    currentCount++;
                } else {
                    if (currentCount >= 5)
                        penalty += 3 + (currentCount - 5);
                    colorCount = oneOrZero;
                    currentCount = 1;
                }
            }
            // Scores a run that reaches the end of the line, because the inner loop scores a run
            // only when the color changes.
            if (currentCount >= 5)
                penalty += 3 + (currentCount - 5);
        }
        return penalty;
    }

    /**
     * Logs at FINE on the task runner's logger in the form "<queue name> <color left-aligned in 22
     * characters>: <task name>"; the text is built even when FINE is disabled.
     */
    public static final void logMessage(okhttp3.internal.concurrent.Task mp, okhttp3.internal.concurrent.TaskQueue tagName, String color) {
        Logger logger = okhttp3.internal.concurrent.TaskRunner.Companion.getLogger();
        String tag = tagName.getName$okhttp();
        String colorFormatted = String.format("%-22s", Arrays.copyOf(new Object[]{color}, 1));
        Intrinsics.checkNotNullExpressionValue(colorFormatted, "format(format, *args)");
        logger.fine(tag + ' ' + colorFormatted + ": " + mp.getName());
    }

    /**
     * Fills a width, height and suffix template; defaultsMask bits 4, 8 and 16 reset height, ratio
     * and suffix to null, null and "jpeg". A ratio overrides height and is truncated to int: width
     * 201 with ratio 1.5 gives 301.5, so 201x301. With neither, the image is square, width x
     * width. Any "https:" in prefix is removed before the scheme is prepended, so it appears only
     * at the start.
     */
    public static String buildImageUrl(String prefix, int width, Integer height, Double ratio, String suffix, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            height = null;
        }
        if ((defaultsMask & 8) != 0) {
            ratio = null;
        }
        if ((defaultsMask & 16) != 0) {
            suffix = "jpeg";
        }
        Intrinsics.checkNotNullParameter(suffix, "formatImage");
        if (ratio != null) {
            height = (int) (ratio * width);
        }
        return z.concat("https:", prefix != null ? prefix.replace("https:", "").replace("{width}x{height}", width + "x" + (height != null ? height : width)).replace("{suffix}", suffix) : null);
    }

    /**
     * Builds the authority user:password@host[:port] of a Ktor Url. Example: an https Url with
     * port 8443 gives host:8443, while 443 gives the host alone.
     */
    public static final String formatHostPort(io.ktor.http.Url url) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        StringBuilder result = new StringBuilder();
        StringBuilder userInfo = new StringBuilder();
        appendUserInfo(userInfo, url.getUser(), url.getPassword());
        String userInfoText = userInfo.toString();
        Intrinsics.checkNotNullExpressionValue(userInfoText, "StringBuilder().apply(builderAction).toString()");
        result.append(userInfoText);
        result.append(url.getHost());
        int port = url.getSpecifiedPort();
        // The port is left out when it is 0 or equals the protocol's default port.
        if (port != 0 && port != url.getProtocol().getDefaultPort()) {
            result.append(":");
            result.append(String.valueOf(url.getSpecifiedPort()));
        }
        String authority = result.toString();
        Intrinsics.checkNotNullExpressionValue(authority, "StringBuilder().apply(builderAction).toString()");
        return authority;
    }

    /**
     * Writes the same user-info prefix as formatHostPort, but any nonzero port is written even
     * when it equals the protocol default, and a port of 0 leaves only the host.
     */
    public static final String formatUrlAuthority(URLBuilder urlBuilder) {
        Intrinsics.checkNotNullParameter(urlBuilder, "<this>");
        StringBuilder result = new StringBuilder();
        StringBuilder userInfo = new StringBuilder();
        appendUserInfo(userInfo, urlBuilder.getUser(), urlBuilder.getPassword());
        String userInfoText = userInfo.toString();
        Intrinsics.checkNotNullExpressionValue(userInfoText, "StringBuilder().apply(builderAction).toString()");
        result.append(userInfoText);
        if (urlBuilder.getPort() == 0) {
            result.append(urlBuilder.getHost());
        } else {
            StringBuilder hostAndPort = new StringBuilder();
            hostAndPort.append(urlBuilder.getHost());
            hostAndPort.append(':');
            Integer port = urlBuilder.getPort();
            if (port.intValue() == 0)  {
                port = null;
            }
            hostAndPort.append(port != null ? port.intValue() : urlBuilder.getProtocol().getDefaultPort());
            result.append(hostAndPort.toString());
        }
        String authority = result.toString();
        Intrinsics.checkNotNullExpressionValue(authority, "StringBuilder().apply(builderAction).toString()");
        return authority;
    }

    /**
     * Returns the stored install id. When the stored text is absent or rejected by
     * UUID.fromString, it logs an error, generates a random id and stores it under the same key,
     * so later calls return that id.
     */
    public static UUID getOrCreateInstallId() {
        UUID installId;
        String installIdString = com.microsoft.appcenter.utils.storage.SharedPreferencesManager.getString("installId", "");
        try {
            installId = UUID.fromString(installIdString);
        } catch (Exception e) {
            com.microsoft.appcenter.utils.AppCenterLog.error("AppCenter", "Unable to get installID from Shared Preferences");
            installId = UUID.randomUUID();
            String newInstallId = installId.toString();
            // The value is applied asynchronously, so the returned id is usable before it is persisted.
            com.microsoft.appcenter.utils.storage.SharedPreferencesManager.putString("installId", newInstallId);
        }
        return installId;
    }

    /**
     * Children whose parent data is not RowColumnParentData yield null, which getWeight turns into
     * weight 0.
     */
    public static final RowColumnParentData getParentData(IntrinsicMeasurable measurable) {
        Object parentData = measurable.getParentData();
        if (parentData instanceof RowColumnParentData) {
            return (RowColumnParentData) parentData;
        } else {
            return null;
        }
    }

    public static final float getWeight(RowColumnParentData parentData) {
        return parentData != null ? parentData.getWeight() : 0.0f;
    }

    /**
     * Returns true when bits 32 to 39 are all zero. Values from packDoubleToLong, packFloatToLong
     * and packIntToLong have bit 32 set, so this returns false for them.
     */
    public static final boolean isBitsClear(long value) {
        return (value & 0xFF00000000L) == 0L;
    }

    /**
     * Blank names are dropped before the lazy list is touched, so the list is created only once a
     * non-blank name arrives; the value is added untrimmed.
     */
    public static final void addTrimmedPair(kotlin.Lazy queryMap, String query, int startIndex, int endIndex, String value) {
        String trimmedName = trimmedSubstring(query, startIndex, endIndex);
        if (trimmedName.length() == 0) {
            return;
        }

        ((ArrayList)queryMap.getValue()).add(new io.ktor.http.HeaderValueParam(trimmedName, value));
    }

    /**
     * endIndex is exclusive, and indices outside the string make substring throw.
     */
    public static final String trimmedSubstring(String query, int startIndex, int endIndex) {
        String name = query.substring(startIndex, endIndex);
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return kotlin.text.StringsKt.trim((CharSequence) name).toString();
    }

    /**
     * Combines a parentless SupervisorJob with the dispatcher, so a failing child coroutine does
     * not cancel the scope or its other children.
     */
    public static final CoroutineScope createScope(CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(dispatcher, "<this>");
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable, checked or not, is thrown
     * unchanged without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable previous) throws T {
        throw (T) previous;
    }

    /**
     * Reads bytes from input into destination's remaining space; anything readFully throws leaves
     * through rethrow as the same throwable.
     */
    public static final void fillBuffer(io.ktor.utils.io.core.ByteReadPacket input, ByteBuffer destination) {
        try {
            Intrinsics.checkNotNullParameter(input, "<this>");
            io.ktor.utils.io.core.ByteBuffersKt.readFully(input, destination);
        } catch (Throwable e) {
            rethrow(e);
        }
    }
}
