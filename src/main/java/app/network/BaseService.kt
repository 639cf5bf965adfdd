package app.network

/**
 * Common base of the backend HTTP services. Each service builds a new client per call from its
 * network config and project details.
 */
abstract class BaseService
