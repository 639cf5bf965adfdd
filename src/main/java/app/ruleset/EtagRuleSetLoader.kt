/*
 * Fetches a rule set by id through the base loader's load wrapper, decodes the JSON body into a
 * RuleSet and returns it with the location from the same response.
 */
package app.ruleset

import app.core.Toggle
import app.json.JsonDefaults
import app.json.JsonParser2
import app.remote.RuleSetLoaderBase
import app.ruleset.remote.RuleSetFetcher
import app.ruleset.remote.RuleSetFetcherImpl
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import etag.cache.EtagCache
import kotlinx.serialization.serializer
import logger.Logger2

class EtagRuleSetLoader(
    fetcher: RuleSetFetcherImpl,
    jsonParser: JsonParser2,
    logger: Logger2,
    etagCacheStorage: EtagCache,
    networkStrategy: Toggle,
) : RuleSetLoaderBase(
    logger = logger,
    etagCacheStorage = etagCacheStorage,
    networkStrategy = networkStrategy,
), RuleSetLoader {

    val fetcher: RuleSetFetcher = fetcher

    override fun storageKey() = "ruleSet"

    override fun loadRuleSet(id: String): Pair<RuleSet, UsercentricsLocation> {

        // The fetch runs inside load with the version the base class supplies.
        val res = load { fetcher.fetch(id = id, version = version()) }

        val json = JsonDefaults.json
        // Decoding uses the shared JsonDefaults.json; a body that doesn't match RuleSet throws a
        // serialization exception.
        val ruleSet = json.decodeFromString(json.serializersModule.serializer<RuleSet>(), res.body)
        return Pair(ruleSet, res.location())
    }
}
