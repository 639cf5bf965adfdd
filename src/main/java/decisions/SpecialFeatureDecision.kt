package decisions

/** Special features have no legitimate interest: only an opt-in. */
class SpecialFeatureDecision(val id: Int, val consent: Boolean?)
