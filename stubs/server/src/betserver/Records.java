/*
 * The betting server stand-in's records methods, over the tickets the buy methods stored:
 * BetHisAg (the agent's tickets bought on a date, one page or all pages for PgNo 0),
 * BetHisAgPgNoTo (a page range of a date), BetHisByDrawDateAg (the tickets for a draw date, only
 * those holding the number when one is given) and BetAuditAg (one ticket as Betting re-reads it).
 */
package betserver;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Records implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        String user = store.user(p.get("UID"));
        switch (method) {
            case "BetHisAg": return history(user, p.get("Date"), p.get("PgNo"), p.get("PgNo"), store);
            case "BetHisAgPgNoTo": return history(user, p.get("Date"), p.get("PgNo"), p.get("PgNoTo"), store);
            case "BetHisByDrawDateAg": return byDrawDate(user, p.get("drawDate"), Tickets.clean(p.get("num")), store);
            case "BetAuditAg": return audit(user, p, store);
            default: return null;
        }
    }

    /** The agent's tickets bought on the yyyyMMdd date, pages from..to; page "0" alone means all pages. */
    private String history(String user, String date, String from, String to, Store store) {
        int first;
        int last;
        try {
            first = Integer.parseInt(Tickets.clean(from));
            last = Integer.parseInt(Tickets.clean(to));
        } catch (NumberFormatException e) {
            return "100|" + store.text("records.badpage");
        }
        boolean allPages = first == 0 && last == 0;
        List<Ticket> found = new ArrayList<>();
        for (Ticket t : store.tickets) {
            if (t.user.equals(user) && t.bought.format(DateTimeFormatter.BASIC_ISO_DATE).equals(Tickets.clean(date))
                    && (allPages || (t.page >= first && t.page <= last))) {
                found.add(t);
            }
        }
        return list(found, store);
    }

    /** The agent's tickets for the draw date (yyyyMMdd, compared on its MMdd), holding num if given. */
    private String byDrawDate(String user, String drawDate, String num, Store store) {
        String day = Tickets.day(drawDate);
        List<Ticket> found = new ArrayList<>();
        for (Ticket t : store.tickets) {
            if (t.user.equals(user) && t.drawDate.equals(day) && (num.isEmpty() || holds(t, num))) {
                found.add(t);
            }
        }
        return list(found, store);
    }

    /** Whether one of the ticket's bets is on the number (its digits before the first #). */
    private static boolean holds(Ticket t, String num) {
        for (String bet : t.bets) {
            if (Ticket.number(bet).equals(num)) {
                return true;
            }
        }
        return false;
    }

    private static String list(List<Ticket> found, Store store) {
        if (found.isEmpty()) {
            return "100|" + store.text("records.none");
        }
        List<String> records = new ArrayList<>();
        for (Ticket t : found) {
            records.add(t.text());
        }
        return "200|" + String.join("^^", records);
    }

    private String audit(String user, Map<String, String> p, Store store) {
        Ticket ticket = Tickets.find(user, p.get("PgNo"), p.get("Date"), store);
        return ticket == null ? "100|" + store.text("records.notfound") : "200|" + ticket.audit();
    }
}
