/*
 * String map that starts with a timeZone entry taken from App.Companion.getTIME_ZONE().
 */
package zalroria.com.model.base;

import java.util.HashMap;

import zalroria.com.App;

public class RequestMap extends HashMap<String, String> {
    public RequestMap() {
        this.put("timeZone", App.Companion.getTIME_ZONE());
    }
}
