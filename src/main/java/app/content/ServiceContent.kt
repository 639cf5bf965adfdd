package app.content

/** The body of one section of a service's details: plain text or storage information. */
abstract class ServiceContent
