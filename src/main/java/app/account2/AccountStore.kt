package app.account2

/** The my-account store under the name most of its jobs use. */
typealias AccountStore = MyAccountStore
