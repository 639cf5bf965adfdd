/*
 * Wraps the redirect URL, language and tenant name in an AuthOptionsRequest and emits the list
 * that fetchHistory returns.
 */
package authentication.cases

import app.content.api.ContentRepository
import authentication.AuthOptionsRequest
import app.auth.models.DynamicOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultGetAuthFlowOptions(
  private val repository: ContentRepository
) : GetAuthFlowOptions {
  public override fun invoke(
    redirectUrl: String,
    lang: String,
    tenantName: String
  ): Flow<List<DynamicOptions>> = flow {
    // The flow is cold, so the repository call runs again on every collection and emits once.
    emit(
      repository
        .fetchHistory(
          AuthOptionsRequest(redirectUrl, lang, tenantName)
        )
    )
  }

}
