/*
 * Builds a URL by filling a visitor id into a stored template.
 */
package app.core;

import java.net.URL;
import prefs.PreferenceUtils;

public final class VisitorUrlBuilder {
	public final String template;

	public VisitorUrlBuilder(String template) {
		super();
		this.template = template;
	}


	public final URL buildUrl(String visitorId) {
		try {
			// The template with ':visitorId' passed through PreferenceUtils.replace must parse as
			// a URL. Otherwise the MalformedURLException escapes unchanged through rethrow, even
			// though buildUrl declares no checked exception.
			return new URL(PreferenceUtils.replace(this.template, ":"+"visitorId", visitorId));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
