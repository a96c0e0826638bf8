/*
 * Stand-in for the photo-editor SDK's grain filter: a LUT filter on the placeholder identity LUT.
 */
package filters

import app.assets.filters.PlaceholderLut

class GrainLut : PlaceholderLut("imgly_lut_grain")
