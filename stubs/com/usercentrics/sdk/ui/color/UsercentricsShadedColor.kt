// Stand-in for the Usercentrics consent SDK's shaded colour type (not served).
package com.usercentrics.sdk.ui.color

class UsercentricsShadedColor
