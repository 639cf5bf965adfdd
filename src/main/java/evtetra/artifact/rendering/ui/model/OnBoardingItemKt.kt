/*
 * String keys that match the three OnBoardingItem property names exactly.
 */
package evtetra.artifact.rendering.ui.model

const val DATA_KEY_TITLE = "title"
const val DATA_KEY_SUB_TITLE = "subTitle"
const val DATA_KEY_IMAGE_URL = "imageUrl"
