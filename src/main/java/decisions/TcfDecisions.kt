package decisions

/**
 * The choices of one save; a null list leaves that kind of choice as it was.
 */
class TcfDecisions(
    val purposes: List<PurposeDecision>?,
    val specialFeatures: List<SpecialFeatureDecision>?,
    val vendors: List<VendorDecision>?,
    val adTechProviders: List<DecisionInput>?
)
