/*
 * The betting server stand-in's state, in memory: the data file's users and texts, the sessions
 * login2 hands out, the tickets the buy methods store, and each agent's long-term bets.
 */
package betserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

class Store {
    final Properties data = new Properties();
    final Map<String, String> sessions = new HashMap<>();
    final List<Ticket> tickets = new ArrayList<>();
    final Map<String, Map<String, String>> longTerms = new HashMap<>();

    static Store load(String path) throws IOException {
        Store store = new Store();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            store.data.load(in);
        }
        return store;
    }

    /** The user a session UID belongs to, or null. */
    String user(String uid) {
        return uid == null ? null : sessions.get(uid);
    }

    String text(String key) {
        return data.getProperty(key);
    }

    /** The agent's long-term bets by id, read from the data file the first time they are asked for. */
    Map<String, String> longTerm(String user) {
        return longTerms.computeIfAbsent(user, u -> {
            Map<String, String> bets = new LinkedHashMap<>();
            String list = text("longterm." + u);
            for (String entry : list == null ? new String[0] : list.split(",")) {
                String[] idAndBet = entry.split(":", 2);
                bets.put(idAndBet[0].trim(), idAndBet[1].trim());
            }
            return bets;
        });
    }

    LocalDate today() {
        return LocalDate.now();
    }
}
