/*
 * Compiles one OpenGL ES 2.0 shader of the given type and returns its handle, or 0 on failure; a
 * GL context must be current on the calling thread.
 */
package app.shader2;

import android.opengl.GLES20;
import android.util.Log;

public final class ShaderCompiler {
    public static int compileShader(String code, int type) {
        int[] params = new int[1];
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, params, 0);

        if (params[0] == 0) {
            // The info log is read before glDeleteShader, because deleting frees the shader the
            // log belongs to.
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }

        return shader;
    }
}
