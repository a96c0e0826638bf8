/*
 * Creates a new RadialBlurProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.operator.rox

import programs.RadialBlurProgram

internal object RadialBlurProgramFactory : () -> RadialBlurProgram {

    override fun invoke(): RadialBlurProgram = RadialBlurProgram()

}
