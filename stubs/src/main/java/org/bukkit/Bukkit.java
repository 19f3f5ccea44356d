// Stand-in for the Bukkit API: the server's static entry point.
package org.bukkit;

import java.util.logging.Logger;

public class Bukkit {

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }
}
