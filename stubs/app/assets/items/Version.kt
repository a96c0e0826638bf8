/*
 * Stand-in for the photo-editor SDK's asset Version: the major.minor.patch version of an asset.
 */
package app.assets.items

data class Version(val major: Int, val minor: Int, val patch: Int)
