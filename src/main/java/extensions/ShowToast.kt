package extensions

import android.content.Context
import android.widget.Toast

/** Shows a short toast with the message. */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
