/*
 * The betting server stand-in's ticket methods: PgNoAg (the agent's last page today), and BuySec
 * and Buy2Sec, which store a ticket under the next page (BuySec for the X forms, Buy2Sec for the
 * L forms) and answer its text.
 */
package betserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Tickets implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        String user = store.user(p.get("UID"));
        switch (method) {
            case "PgNoAg": return "200|" + lastPage(user, store);
            case "BuySec": return buy(user, p, store, true);
            case "Buy2Sec": return buy(user, p, store, false);
            default: return null;
        }
    }

    /** The last page the agent used today, 0 before the first ticket. */
    static int lastPage(String user, Store store) {
        int last = 0;
        for (Ticket t : store.tickets) {
            if (t.user.equals(user) && t.bought.equals(store.today())) {
                last = Math.max(last, t.page);
            }
        }
        return last;
    }

    /** The refusal reply for a draw type and bets, or null if they are valid. */
    static String refusal(String drawType, List<String> bets) {
        if (!drawType.matches("[1-9]+")) {
            return "100|Invalid draw type " + drawType;
        }
        if (bets.isEmpty()) {
            return "100|Please key in at least one bet";
        }
        for (String bet : bets) {
            if (!bet.matches("\\*{0,2}\\d{3,4}(#\\d*)+") || !bet.matches(".*#\\d.*")) {
                return "100|Invalid bet " + bet;
            }
        }
        return null;
    }

    static Ticket store(String user, String drawDate, String drawType, List<String> bets, boolean byBuySec, Store store) {
        Ticket ticket = new Ticket(user, lastPage(user, store) + 1, store.today(), drawDate, drawType, bets, byBuySec);
        store.tickets.add(ticket);
        return ticket;
    }

    private String buy(String user, Map<String, String> p, Store store, boolean byBuySec) {
        String drawType = clean(p.get("DrawType"));
        List<String> bets = bets(p.get("Num"));
        String refusal = refusal(drawType, bets);
        if (refusal != null) {
            return refusal;
        }
        return "200|" + store(user, clean(p.get("Date")), drawType, bets, byBuySec, store).text();
    }

    /** The bets of a Num parameter: the |-separated entries, without blanks, empty ones dropped. */
    static List<String> bets(String num) {
        List<String> bets = new ArrayList<>();
        for (String bet : clean(num).split("[|\\n]")) {
            if (!clean(bet).isEmpty()) {
                bets.add(clean(bet));
            }
        }
        return bets;
    }

    static String clean(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }
}
