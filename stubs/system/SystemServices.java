// Stand-in for a helper of the editor SDK (system.SystemServices, not served): a system service of
// the application context by its name (Context.getSystemService).
package system;

import license.AppContext;

public final class SystemServices {

    private SystemServices() {
    }

    public static Object getService(String name) {
        return AppContext.getAppContext().getSystemService(name);
    }
}
