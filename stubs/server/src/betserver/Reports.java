/*
 * The betting server stand-in's reports methods.
 */
package betserver;

import java.util.Map;

class Reports implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        switch (method) {
            default: return null;
        }
    }
}
