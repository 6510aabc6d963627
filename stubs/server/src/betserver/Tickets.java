/*
 * The betting server stand-in's ticket methods: PgNoAg (the agent's last page today); BuySec and
 * Buy2Sec, which store a ticket under the next page (BuySec for the X forms, Buy2Sec for the L
 * forms) and answer its text; BetVoidPwSec and BetAuditAg_WithPass, which void or give back a
 * ticket for the agent's password; ReBuy, which voids a ticket and stores its replacement.
 */
package betserver;

import java.time.format.DateTimeFormatter;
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
            case "BetVoidPwSec": return voidTicket(user, p, store);
            case "BetAuditAg_WithPass": return audit(user, p, store);
            case "ReBuy": return reBuy(user, p, store);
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

    private String buy(String user, Map<String, String> p, Store store, boolean byBuySec) {
        String drawType = clean(p.get("DrawType"));
        List<String> bets = bets(p.get("Num"));
        String refusal = refusal(drawType, bets);
        if (refusal != null) {
            return refusal;
        }
        Ticket ticket = new Ticket(user, lastPage(user, store) + 1, store.today(), clean(p.get("Date")), drawType, bets, byBuySec);
        store.tickets.add(ticket);
        return "200|" + ticket.text();
    }

    /**
     * The agent's ticket of that page. The date comes as MMdd, yyyyMMdd or a draw date: its last
     * four digits match the day the ticket was bought, or its draw date.
     */
    static Ticket find(String user, String page, String date, Store store) {
        String day = day(date);
        for (int i = store.tickets.size() - 1; i >= 0; i--) {
            Ticket t = store.tickets.get(i);
            if (t.user.equals(user) && String.valueOf(t.page).equals(page)
                    && (t.bought.format(DateTimeFormatter.ofPattern("MMdd")).equals(day) || t.drawDate.equals(day))) {
                return t;
            }
        }
        return null;
    }

    /** A date's last four digits: the MMdd of an MMdd, yyyyMMdd or yyyy-MM-dd date. */
    static String day(String date) {
        String digits = date == null ? "" : date.replaceAll("\\D", "");
        return digits.substring(Math.max(0, digits.length() - 4));
    }

    private String voidTicket(String user, Map<String, String> p, Store store) {
        Ticket ticket = find(user, p.get("PgNo"), p.get("Date"), store);
        String refusal = passwordOrState(user, p, ticket, store);
        if (refusal != null) {
            return refusal;
        }
        ticket.voided = true;
        return "200|" + ticket.text();
    }

    private String audit(String user, Map<String, String> p, Store store) {
        Ticket ticket = find(user, p.get("PgNo"), p.get("Date"), store);
        String refusal = passwordOrState(user, p, ticket, store);
        return refusal != null ? refusal : "200|" + ticket.audit();
    }

    /** The refusal for a wrong password, a missing or an already voided ticket; null if none. */
    private static String passwordOrState(String user, Map<String, String> p, Ticket ticket, Store store) {
        if (!store.text("user." + user).equals(p.get("Pwd"))) {
            return "100|Incorrect password";
        }
        return state(ticket);
    }

    /** The refusal for a missing or an already voided ticket; null if neither. */
    private static String state(Ticket ticket) {
        if (ticket == null) {
            return "100|Ticket not found";
        }
        return ticket.voided ? "100|Ticket already voided" : null;
    }

    private String reBuy(String user, Map<String, String> p, Store store) {
        Ticket old = find(user, p.get("PgNo"), p.get("void_dt"), store);
        String refusal = state(old);
        if (refusal != null) {
            return refusal;
        }
        String reply = buy(user, p, store, "1".equals(p.get("isX")));
        if (reply.startsWith("200|")) {
            old.voided = true;
        }
        return reply;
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
