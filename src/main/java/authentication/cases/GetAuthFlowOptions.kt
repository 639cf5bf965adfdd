/*
 * Implemented by DefaultGetAuthFlowOptions, which emits one DynamicOptions list per collection.
 */
package authentication.cases

import app.auth.models.DynamicOptions
import kotlinx.coroutines.flow.Flow

public interface GetAuthFlowOptions {
  public operator fun invoke(
    redirectUrl: String,
    lang: String,
    tenantName: String
  ): Flow<List<DynamicOptions>>
}
