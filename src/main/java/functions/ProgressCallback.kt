package functions

/** Progress of a long task as (done, total). */
fun interface ProgressCallback : (Pair<Int, Int>) -> Unit
