/*
 * Immutable snapshot of an app instance and its session settings, written to a Parcel as numbered
 * fields through ParcelWriter and exposing a SessionParcelCreator as CREATOR. The first
 * constructor builds a snapshot from local values and normalizes a few fields; the second takes
 * every field, including legacyTimestamp and referrer, and assigns each as passed without checks.
 * No field can be reassigned after construction, so writeToParcel reads the values fixed by
 * whichever constructor ran.
 */
package app.analytics3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;
import parcelable.AbstractParcelable;
import parcelwriter.ParcelWriter;

public final class SessionParcelable
        extends AbstractParcelable {
    /**
     * Checked non-empty only by the first constructor; the second stores it even when null or
     * empty.
     */
    public final String packageName;
    public final String gmpAppId;
    /**
     * Written as parcel field 11, between adIdCollectionEnabled and appName, not at its
     * declaration position.
     */
    public final long creationTimestamp;
    public final String appInstanceId;
    public final long firstOpenTimestamp;
    public final long lastOpenTimestamp;
    public final String installerPackage;
    public final boolean isEnabledFlag;
    public final boolean adIdCollectionEnabled;
    public final String appName;
    public final long trialStart;
    public final int sampleRate;
    public final boolean isAnonymous;
    public final long timeZoneOffset;
    public final String locale;
    public final String userAgent;
    public final String campaignSource;
    public final String campaignMedium;
    public final String campaignName;
    public final boolean isPlayReady;
    public final long lastSessionStart;
    public final int sessionCount;
    public final String appVersionName;
    public final int minSdkVersion;
    public final boolean isOptOut;
    public final String adConsent;
    public final Boolean adPersonalization;
    public final long sessionTimeout;
    /**
     * Stored by reference in both constructors, not copied; the first accepts any List, the second
     * only an ArrayList.
     */
    public final List<String> eventNames;
    /**
     * Always null from the first constructor; only the second can set it.
     */
    public final String referrer;
    /**
     * Null rather than empty when built by the first constructor; the second keeps an empty string
     * as it is.
     */
    public final String firebaseInstanceId;
    /**
     * Zero from the first constructor, yet still written to the parcel as field 13.
     */
    @Deprecated
    public final long legacyTimestamp;

    /**
     * Builds a new snapshot. packageName goes through Preconditions.checkNotEmpty, an empty firebaseInstanceId becomes
     * null, and legacyTimestamp and referrer are fixed at 0 and null. The parameter order differs
     * from the second constructor (creationTimestamp is fourth here and tenth there), so arguments
     * cannot be passed across by position.
     */
    @SuppressWarnings("unchecked")
    public SessionParcelable(
            String packageName,
            String firebaseInstanceId,
            String gmpAppId,
            long creationTimestamp,
            String appInstanceId,
            long firstOpenTimestamp,
            long lastOpenTimestamp,
            String installerPackage,
            boolean isEnabledFlag,
            boolean adIdCollectionEnabled,
            String appName,
            long trialStart,
            int sampleRate,
            boolean isOptOut,
            boolean isAnonymous,
            String adConsent,
            Boolean adPersonalization,
            long sessionTimeout,
            List eventNames,
            String campaignSource,
            String campaignMedium,
            String campaignName,
            boolean isPlayReady,
            long lastSessionStart,
            int sessionCount,
            String appVersionName,
            int minSdkVersion,
            long timeZoneOffset,
            String locale,
            String userAgent
    ) {
        // Must not be empty.
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        // TextUtils.isEmpty treats null and a zero-length id alike, so both end up stored as null.
        this.firebaseInstanceId = TextUtils.isEmpty(firebaseInstanceId) ? null :
                firebaseInstanceId;
        this.gmpAppId = gmpAppId;
        this.creationTimestamp = creationTimestamp;
        this.appInstanceId = appInstanceId;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.installerPackage = installerPackage;
        this.isEnabledFlag = isEnabledFlag;
        this.adIdCollectionEnabled = adIdCollectionEnabled;
        this.appName = appName;
        this.legacyTimestamp = 0L;
        this.trialStart = trialStart;
        this.sampleRate = sampleRate;
        this.isOptOut = isOptOut;
        this.isAnonymous = isAnonymous;
        this.adConsent = adConsent;
        this.adPersonalization = adPersonalization;
        this.sessionTimeout = sessionTimeout;
        this.eventNames = eventNames;
        this.referrer = null;
        this.campaignSource = campaignSource;
        this.campaignMedium = campaignMedium;
        this.campaignName = campaignName;
        this.isPlayReady = isPlayReady;
        this.lastSessionStart = lastSessionStart;
        this.sessionCount = sessionCount;
        this.appVersionName = appVersionName;
        this.minSdkVersion = minSdkVersion;
        this.timeZoneOffset = timeZoneOffset;
        this.locale = locale;
        this.userAgent = userAgent;
    }

    /**
     * Full-field constructor with no checks, keeping packageName and firebaseInstanceId exactly as
     * passed. Its order places creationTimestamp after adIdCollectionEnabled and referrer between
     * eventNames and campaignSource, so arguments cannot be copied over from the first constructor
     * by position.
     */
    public SessionParcelable(
            String packageName,
            String firebaseInstanceId,
            String gmpAppId,
            String appInstanceId,
            long firstOpenTimestamp,
            long lastOpenTimestamp,
            String installerPackage,
            boolean isEnabledFlag,
            boolean adIdCollectionEnabled,
            long creationTimestamp,
            String appName,
            long legacyTimestamp,
            long trialStart,
            int sampleRate,
            boolean isOptOut,
            boolean isAnonymous,
            String adConsent,
            Boolean adPersonalization,
            long sessionTimeout,
            ArrayList eventNames,
            String referrer,
            String campaignSource,
            String campaignMedium,
            String campaignName,
            boolean isPlayReady,
            long lastSessionStart,
            int sessionCount,
            String appVersionName,
            int minSdkVersion,
            long timeZoneOffset,
            String locale,
            String userAgent
    ) {
        this.packageName = packageName;
        this.firebaseInstanceId = firebaseInstanceId;
        this.gmpAppId = gmpAppId;
        this.creationTimestamp = creationTimestamp;
        this.appInstanceId = appInstanceId;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.installerPackage = installerPackage;
        this.isEnabledFlag = isEnabledFlag;
        this.adIdCollectionEnabled = adIdCollectionEnabled;
        this.appName = appName;
        this.legacyTimestamp = legacyTimestamp;
        this.trialStart = trialStart;
        this.sampleRate = sampleRate;
        this.isOptOut = isOptOut;
        this.isAnonymous = isAnonymous;
        this.adConsent = adConsent;
        this.adPersonalization = adPersonalization;
        this.sessionTimeout = sessionTimeout;
        this.eventNames = eventNames;
        this.referrer = referrer;
        this.campaignSource = campaignSource;
        this.campaignMedium = campaignMedium;
        this.campaignName = campaignName;
        this.isPlayReady = isPlayReady;
        this.lastSessionStart = lastSessionStart;
        this.sessionCount = sessionCount;
        this.appVersionName = appVersionName;
        this.minSdkVersion = minSdkVersion;
        this.timeZoneOffset = timeZoneOffset;
        this.locale = locale;
        this.userAgent = userAgent;
    }

    /**
     * Static creator that the Parcelable contract looks up under the name CREATOR when this type
     * is read from a Parcel.
     */
    public static final Parcelable.Creator<SessionParcelable> CREATOR = new SessionParcelCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // start is handed back to finishObjectHeader at the end, so every field write must sit
        // between the two calls.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        // Field ids run from 2 to 36 but do not follow declaration order; ids 1, 17, 20 and 33 are
        // not written here.
        ParcelWriter.writeString(dest, 2, this.packageName);
        ParcelWriter.writeString(dest, 3, this.firebaseInstanceId);
        ParcelWriter.writeString(dest, 4, this.gmpAppId);
        ParcelWriter.writeString(dest, 5, this.appInstanceId);
        ParcelWriter.writeLong(dest, 6, this.firstOpenTimestamp);
        ParcelWriter.writeLong(dest, 7, this.lastOpenTimestamp);
        ParcelWriter.writeString(dest, 8, this.installerPackage);
        ParcelWriter.writeBoolean(dest, 9, this.isEnabledFlag);
        ParcelWriter.writeBoolean(dest, 10, this.adIdCollectionEnabled);
        ParcelWriter.writeLong(dest, 11, this.creationTimestamp);
        ParcelWriter.writeString(dest, 12, this.appName);
        ParcelWriter.writeLong(dest, 13, this.legacyTimestamp);
        ParcelWriter.writeLong(dest, 14, this.trialStart);
        ParcelWriter.writeInt(dest, 15, this.sampleRate);
        ParcelWriter.writeBoolean(dest, 16, this.isOptOut);
        ParcelWriter.writeBoolean(dest, 18, this.isAnonymous);
        ParcelWriter.writeString(dest, 19, this.adConsent);
        // A null adPersonalization writes nothing at all, so field 21 is absent rather than false;
        // TRUE writes 1 and FALSE writes 0.
        Boolean bool = this.adPersonalization;
        if (bool != null) {
            // Header for field 21 with a 4-byte payload.
            dest.writeInt(262165);
            // The header value 262165 equals 4 × 65536 + 21, that is 262144 + 21, with the payload
            // size in the upper 16 bits and the id in the lower 16.
            dest.writeInt(bool.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeLong(dest, 22, this.sessionTimeout);
        ParcelWriter.writeStringList(dest, 23, this.eventNames);
        ParcelWriter.writeString(dest, 24, this.referrer);
        ParcelWriter.writeString(dest, 25, this.campaignSource);
        ParcelWriter.writeString(dest, 26, this.campaignMedium);
        ParcelWriter.writeString(dest, 27, this.campaignName);
        ParcelWriter.writeBoolean(dest, 28, this.isPlayReady);
        ParcelWriter.writeLong(dest, 29, this.lastSessionStart);
        ParcelWriter.writeInt(dest, 30, this.sessionCount);
        ParcelWriter.writeString(dest, 31, this.appVersionName);
        ParcelWriter.writeInt(dest, 32, this.minSdkVersion);
        // timeZoneOffset takes id 34 and locale and userAgent 35 and 36, so any new field needs an
        // id not used above.
        ParcelWriter.writeLong(dest, 34, this.timeZoneOffset);
        ParcelWriter.writeString(dest, 35, this.locale);
        ParcelWriter.writeString(dest, 36, this.userAgent);
        // Must be the last write, so that every field from 2 through 36 lies inside the header
        // opened at start.
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
