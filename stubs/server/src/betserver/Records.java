/*
 * The betting server stand-in's records methods.
 */
package betserver;

import java.util.Map;

class Records implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        switch (method) {
            default: return null;
        }
    }
}
