/*
 * Saves or clears default event parameters for an app id and, under a feature flag, backfills them
 * onto a fresh install's events. run first picks between clearing and storing, based on two
 * feature flags. It then looks in raw_events for a recent _f event with no other events, and only
 * in that case calls backfillParams. Before each use, the event store is passed to
 * ConfigSource.requireInitialized.
 */
package app.analytics3;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import clock.Clock2;

/**
 * 保存参数并按条件执行回填的异步任务
 */
public final class BackfillTask implements Runnable {
    public SessionOwner owner;
    public Bundle eventParams;
    public String currentSessionId;

    public BackfillTask(SessionOwner sessionOwner, Bundle bundle, String sessionId) {
        this.owner = sessionOwner;
        this.eventParams = bundle;
        this.currentSessionId = sessionId;
    }

    /**
     * 执行任务
     * 参数为空时清除，否则保存；之后检查回填条件
     */
    @Override
    public final void run() {
        SessionOwner sessionOwner = this.owner;
        Bundle bundle = this.eventParams;
        String sessionId = this.currentSessionId;
        
        // Despite the variable names, the first flag read is PARAMS_CLEAR_ON_EMPTY and the second
        // is PARAMS_BACKFILL.
        boolean shouldBackfillFirstPing = sessionOwner.host.getConfig().isEnabled(null, FeatureFlagKeys.PARAMS_CLEAR_ON_EMPTY);
        boolean shouldBackfillOpenEvent = sessionOwner.host.getConfig().isEnabled(null, FeatureFlagKeys.PARAMS_BACKFILL);
        
        // 参数为空且两个开关均开启时，只清除该应用的参数
        if (bundle.isEmpty() && shouldBackfillFirstPing && shouldBackfillOpenEvent) {
            EventStore eventStore = sessionOwner.host.eventStore;
            ConfigSource.requireInitialized(eventStore);
            eventStore.clearParams(sessionId);
        } else {
            EventStore eventStore2 = sessionOwner.host.eventStore;
            ConfigSource.requireInitialized(eventStore2);
            eventStore2.storeParams(bundle, sessionId);
            
            if (shouldBackfillOpenEvent) {
                EventStore eventStore3 = sessionOwner.host.eventStore;
                ConfigSource.requireInitialized(eventStore3);
                boolean shouldLaunchBackfill = false;
                boolean isRecentEvent = false;
                
                Cursor queryResult = null;
                try {
                    // 查找该应用的 _f 事件
                    String sql = "select timestamp from raw_events where app_id=? and name = '_f' limit 1;";
                    queryResult = eventStore3.getDatabase().rawQuery(sql, new String[]{sessionId});
                    // If the app has no _f row, shouldLaunchBackfill stays false and nothing is
                    // backfilled.
                    if (queryResult.moveToFirst()) {
                        // 获取事件时间戳
                        long timestamp = queryResult.getLong(0);
                        ((Clock2) eventStore3.getClock()).getClass();
                        // The current time comes from System.currentTimeMillis, not from the
                        // store's clock object.
                        long currentTime = System.currentTimeMillis();
                        // Example: an _f at 1,000,000 ms is recent at 1,010,000, since that is
                        // before 1,015,000, but not at 1,020,000.
                        boolean recent = currentTime < timestamp + 15000L; // _f 事件是否在 15 秒内
                        isRecentEvent = recent;
                        
                        String countSql = "select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;"; // 统计名称不以 _ 开头的事件数量
                        // count(*) always yields one row, and a single event whose name does not
                        // begin with an underscore blocks the backfill.
                        long eventCount = eventStore3.queryForLong(countSql, new String[]{sessionId}, 0L);
                        
                        shouldLaunchBackfill = isRecentEvent && eventCount <= 0L; // 事件较新且没有其他事件时回填
                    }
                } catch (SQLiteException e) {
                    // If the _f query itself throws, isRecentEvent is still false, so no backfill
                    // follows.
                    eventStore3.getLog().error.logWith(e, "Error checking backfill conditions");
                    // 计数查询失败时只按时间条件判断
                    shouldLaunchBackfill = isRecentEvent;
                } finally {
                    // The cursor is closed on every path, including when a SQLiteException is
                    // thrown.
                    if (queryResult != null) {
                        queryResult.close();
                    }
                }
                
                // The backfill uses the same bundle that was just stored.
                if (shouldLaunchBackfill) {
                    EventStore eventStore4 = sessionOwner.host.eventStore;
                    ConfigSource.requireInitialized(eventStore4);
                    eventStore4.backfillParams(bundle, sessionId);
                }
            }
        }
    }
}
