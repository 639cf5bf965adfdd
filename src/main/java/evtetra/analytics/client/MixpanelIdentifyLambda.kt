package evtetra.analytics.client

import android.os.Message
import i0.e1_2
import mk.r
import org.json.JSONException
import org.json.JSONObject

class MixpanelIdentifyLambda(
    private val client: MixpanelAnalyticsClient,
) : Function2<r, String, Unit> {
    override fun invoke(mixpanel: r, distinctId: String) {
        if (!mixpanel.i()) {
            synchronized(mixpanel.g) {
                // The id from before this call is kept so that a change can be reported with an
                // identify event.
                val previousDistinctId = mixpanel.g.b()
                synchronized(mixpanel.g) {
                    // Every write to g follows one order: c() runs first when g.i is false, then
                    // the change is made, then k() is called.
                    if (!mixpanel.g.i) {
                        mixpanel.g.c()
                    }
                    // g.m is set only once. Later calls leave the first recorded id unchanged.
                    if (mixpanel.g.m == null) {
                        mixpanel.g.m = previousDistinctId
                        mixpanel.g.n = true
                        mixpanel.g.k()
                    }
                }
                synchronized(mixpanel.g) {
                    if (!mixpanel.g.i) {
                        mixpanel.g.c()
                    }
                    mixpanel.g.j = distinctId
                    mixpanel.g.k()
                }
                synchronized(mixpanel.g) {
                    if (!mixpanel.g.i) {
                        mixpanel.g.c()
                    }
                    mixpanel.g.k = true
                    mixpanel.g.k()
                }
                val communityId = synchronized(mixpanel.g) {
                    if (!mixpanel.g.i) {
                        mixpanel.g.c()
                    }
                    mixpanel.g.l
                }
                // Falls back to g.b() when g.l is null.
                val anonymousId = communityId ?: mixpanel.g.b()
                mixpanel.j.c(anonymousId)
                // $identify is sent only when the id actually changes, and it carries the old id
                // as $anon_distinct_id.
                if (distinctId != previousDistinctId) {
                    try {
                        val distinctIdMessage = JSONObject()
                        distinctIdMessage.put("\$anon_distinct_id", previousDistinctId)
                        mixpanel.m("\$identify", distinctIdMessage)
                    } catch (e: JSONException) {
                        e1_2.e("MixpanelAPI.API", "Could not track \$identify event")
                    }
                }
            }
        }
        // Without mixpanel.e nothing below runs, including onUserIdentified. When mixpanel.e is
        // set, the callback and the uuid update run even when mixpanel.i() is true.
        val messageAdapter = mixpanel.e ?: return
        if (!mixpanel.i()) {
            synchronized(mixpanel.g) {
                synchronized(mixpanel.g) {
                    if (!mixpanel.g.i) {
                        mixpanel.g.c()
                    }
                    mixpanel.g.l = distinctId
                    mixpanel.g.k()
                }
                mixpanel.j.c(distinctId)
            }
            val messages = mixpanel.b
            val updateMessage = mk.a_2.f_2(distinctId, mixpanel.d)
            val clearMessage = Message.obtain()
            clearMessage.what = 4
            clearMessage.obj = updateMessage
            messages.a.b(clearMessage)
        }
        client.mixpanelConfig.onUserIdentified()
        messageAdapter.e(distinctId, "uuid")
    }
}
