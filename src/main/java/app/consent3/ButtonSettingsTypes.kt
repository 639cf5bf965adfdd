package app.consent3

import seltenia.ConsentAction

/** A banner button's type: the consent action it performs. */
typealias ButtonSettingsType = ConsentAction

/** A button colour, as an ARGB colour int. */
typealias ColorSettings = Int

/** A button's corner radius, in dp. */
typealias Radius = Int
