/*
 * Wraps the settings an app is configured with. The constructor keeps the application context and,
 * when an AppSettings object is given, copies its ids, name, version, enabled flag and first-open
 * time, and reads the data-collection default from its extras.
 */
package app.analytics3;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.BaseBundle;

import app.measurement.internal.AppSettings;

/**
 * 应用设置的包装类
 * 包含应用的基本信息、配置选项
 */
public final class AppConfig {
    public final Context context;
    public AppSettings source;
    public String appId;
    public String appName;
    public String appVersion;
    public long firstOpenMs;
    public boolean enabled;
    public Boolean dataCollectionEnabled;
    public String gmpAppId;
    public Long timestamp;

    public AppConfig(Context context, AppSettings appSettings, Long timestamp) {
        // Set before the null check, so a null AppSettings leaves the config enabled.
        this.enabled = true;
        Preconditions.checkNotNull(context);
        // Keeps the application context rather than the passed one, so this object never holds a
        // shorter-lived context such as an activity.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.timestamp = timestamp;
        if (appSettings != null) {
            this.source = appSettings;
            this.appId = appSettings.appId;
            this.appName = appSettings.appName;
            this.appVersion = appSettings.appVersion;
            this.enabled = appSettings.enabled;
            this.firstOpenMs = appSettings.firstOpenMs;
            this.gmpAppId = appSettings.gmpAppId;
            BaseBundle bundle = appSettings.extras;
            // Without extras, dataCollectionEnabled stays null. With extras but no such key, it
            // becomes true, the default given to getBoolean.
            if (bundle != null) {
                this.dataCollectionEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
