package store

/**
 * How a newsletter sign-up ended.
 */
enum class NewsletterStatus {
    Success,
    AlreadySubscribed,
}
