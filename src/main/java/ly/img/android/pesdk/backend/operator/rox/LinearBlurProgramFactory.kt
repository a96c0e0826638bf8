/*
 * Creates a new LinearBlurProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.operator.rox

import programs.LinearBlurProgram

internal object LinearBlurProgramFactory : () -> LinearBlurProgram {

    override fun invoke(): LinearBlurProgram = LinearBlurProgram()

}
