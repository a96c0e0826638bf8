/*
 * Creates a new MirroredBlurProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.operator.rox

import programs.MirroredBlurProgram

internal object MirroredBlurProgramFactory : () -> MirroredBlurProgram {

    override fun invoke(): MirroredBlurProgram = MirroredBlurProgram()

}
