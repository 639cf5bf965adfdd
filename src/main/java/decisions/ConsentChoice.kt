package decisions

/** One purpose's or vendor's merged state: its stored toggles overridden by the new choice. */
class ConsentChoice(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
