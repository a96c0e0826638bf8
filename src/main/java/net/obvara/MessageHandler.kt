/*
 * Abstract handler holding a value, which decides acceptance by name and processes messages.
 */
package net.obvara

import net.message.Message

abstract class MessageHandler<T>(val value: T) {
    abstract fun handleArgs(code: Int, args: Array<String>?)

    abstract fun accepts(name: String?): Boolean

    abstract fun process(message: Message?)
}
