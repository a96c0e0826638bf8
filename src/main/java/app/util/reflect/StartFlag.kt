package app.util.reflect

/** A one-shot gate: set while a start may still happen. */
class StartFlag(@JvmField var value: Boolean)
