/*
 * The photo-editor SDK's GL program base as the files under glprogram/ name it: the same class as
 * app.gl.programs.GlProgram (a stand-in; see there).
 */
package glprogram

typealias GlProgram = app.gl.programs.GlProgram
