/*
 * Names the two platforms the code tells apart: Android and Orange.
 */
package platform

enum class Platform {Android, Orange }
