/*
 * Wraps the value in a SendOTPRequest and emits the result of fetchPurchase, whose type sets the
 * flow's inferred element type.
 */
package authentication.cases

import app.content.api.ContentRepository
import authentication.SendOTPRequest
import kotlinx.coroutines.flow.flow

public class DefaultRequestOtp(
  private val repository: ContentRepository
) {
  public operator fun invoke(value: String) = flow {
    emit(
      repository
        .fetchPurchase(
          SendOTPRequest(value)
        )
    )
  }

}
