/* The photo-editor SDK's colour value is its colour asset (stand-in assets.ColorAsset). */
package assets

typealias ColorValue = ColorAsset
