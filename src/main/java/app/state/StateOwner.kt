/*
 * Declares an owner that extends o and supplies its current State.
 */
package app.state

import androidx.lifecycle.o

interface StateOwner : o {
    fun getState(): State
}
