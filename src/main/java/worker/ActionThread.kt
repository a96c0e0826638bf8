/*
 * Thread that runs the given lambda once on its own thread when started.
 */
package worker

internal class ActionThread(private val action: () -> Unit): Thread() {

	override fun run() {
		action()
	}

}
