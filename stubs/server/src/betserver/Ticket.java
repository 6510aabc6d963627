/*
 * One ticket the betting server stand-in stored: whose, which page of which day, the draw date and
 * type, its bets, and whether BuySec (the X form) or Buy2Sec (the L form) bought it.
 */
package betserver;

import java.time.LocalDate;
import java.util.List;

class Ticket {
    final String user;
    final int page;
    final LocalDate bought;
    final String drawDate;
    final String drawType;
    final List<String> bets;
    final boolean byBuySec;
    boolean voided;

    Ticket(String user, int page, LocalDate bought, String drawDate, String drawType, List<String> bets, boolean byBuySec) {
        this.user = user;
        this.page = page;
        this.bought = bought;
        this.drawDate = drawDate;
        this.drawType = drawType;
        this.bets = bets;
        this.byBuySec = byBuySec;
    }

    /** The stake: the amounts after each bet's number, once per game in the draw type. */
    double total() {
        double sum = 0;
        for (String bet : bets) {
            String[] parts = bet.split("#");
            for (int i = 1; i < parts.length; i++) {
                sum += parts[i].isEmpty() ? 0 : Double.parseDouble(parts[i]);
            }
        }
        return sum * drawType.length();
    }

    /** The ticket as the screens show it, ^ between lines: #page draw-date draw-type, bets, total. */
    String text() {
        return "#" + page + " " + drawDate + " " + drawType + (voided ? " (VOID)" : "") + "^"
                + String.join("^", bets) + "^Total " + String.format("%.2f", total());
    }

    /** The ticket as Edit and Betting re-read it: draw-date draw-type bet|bet|True (BuySec) or False. */
    String audit() {
        return drawDate + " " + drawType + " " + String.join("|", bets) + "|" + (byBuySec ? "True" : "False");
    }
}
