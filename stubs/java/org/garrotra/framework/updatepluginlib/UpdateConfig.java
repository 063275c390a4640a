// Stand-in for UpdatePlugin's UpdateConfig: the one configuration, holding the application context given to init().
package org.garrotra.framework.updatepluginlib;

import android.content.Context;

public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();
    private Context context;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }
}
