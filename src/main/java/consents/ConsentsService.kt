package consents

import consentmodel.ConsentUpdateReason

/** Keeps the user's consents in storage. */
interface ConsentsService {
    fun storeConsents(reason: ConsentUpdateReason)
}
