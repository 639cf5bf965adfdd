package seltenia

/**
 * One entry of a service's consent history ([SelteNiaServiceConsent.history]); nothing reads its fields.
 */
class RetryLoadAction
