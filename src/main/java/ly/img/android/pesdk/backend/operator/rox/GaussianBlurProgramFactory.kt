/*
 * Creates a new GaussianBlurProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.operator.rox

import programs.GaussianBlurProgram

internal object GaussianBlurProgramFactory : () -> GaussianBlurProgram {

    override fun invoke(): GaussianBlurProgram = GaussianBlurProgram()

}
