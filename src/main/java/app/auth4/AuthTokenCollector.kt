/*
 * Adapts a collector of domain tokens so it can collect persisted tokens, mapping each value
 * through the repository's token mapper.
 */
package app.auth4

import app.auth.models.Token
import kotlinx.coroutines.flow.FlowCollector
import authentication2.PersistenceToken as TokenDto

class AuthTokenCollector(
    private val collector: FlowCollector<Token?>,
    private val repository: AuthRepository
) : FlowCollector<TokenDto?> {

    /**
     * Null is passed on unchanged so downstream still sees a cleared token; only non-null values
     * reach the mapper.
     */
    override suspend fun emit(value: TokenDto?) {
        collector.emit(
            if (value == null) null else repository.tokenMapper.toDomain(value)
        )
    }
}
