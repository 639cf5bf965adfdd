package app.newsletter

/** The newsletter subscription, under the name the repository and its mapper use. */
typealias NewsLetter2 = NewsLetter
