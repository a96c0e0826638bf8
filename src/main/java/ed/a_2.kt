/*
 * Extends dd.a_2 with a final b() that returns ld.a_2().
 */
package ed

import app.random2.c_2

open class a_2 : dd.a_2() {
    final override fun b(): c_2 {
        return ld.a_2()
    }
}
