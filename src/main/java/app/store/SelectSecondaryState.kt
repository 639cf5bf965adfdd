/*
 * Selector for the contingents list, the key CollectSecondaryStateCoroutine uses to decide when
 * state has changed.
 */
package app.store

import app.state.InternalState
import com.evtetra.business.content.models.DistinctContingent

object SelectSecondaryState : (InternalState) -> List<DistinctContingent> {
    override fun invoke(user: InternalState): List<DistinctContingent>{
        return user.contingents
    }
}
