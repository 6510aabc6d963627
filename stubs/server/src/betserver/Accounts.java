/*
 * The betting server stand-in's log-in methods: login2 checks the id and password of the data
 * file and hands out a session UID with the next two draw dates; Version gives the server version.
 */
package betserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Accounts implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        switch (method) {
            case "login2": return login2(p, store);
            case "Version": return store.text("version");
            default: return null;
        }
    }

    private String login2(Map<String, String> p, Store store) {
        String id = p.get("id") == null ? "" : p.get("id").trim();
        String password = store.text("user." + id);
        if (id.isEmpty() || password == null || p.get("pwd") == null || !password.equals(p.get("pwd").trim())) {
            return "100|Invalid user ID or password";
        }
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        store.sessions.put(uid, id);
        List<String> draws = nextDrawDates(store, 2);
        return "200|" + uid + "|" + draws.get(0) + "|" + store.text("version") + "|" + draws.get(1);
    }

    /** The next draw dates from today on (MMdd), on the draw days the data file names. */
    static List<String> nextDrawDates(Store store, int count) {
        List<String> dates = new ArrayList<>();
        List<DayOfWeek> drawDays = new ArrayList<>();
        for (String day : store.text("drawdays").split(",")) {
            drawDays.add(DayOfWeek.valueOf(day.trim()));
        }
        for (LocalDate d = store.today(); dates.size() < count; d = d.plusDays(1)) {
            if (drawDays.contains(d.getDayOfWeek())) {
                dates.add(d.format(DateTimeFormatter.ofPattern("MMdd")));
            }
        }
        return dates;
    }
}
