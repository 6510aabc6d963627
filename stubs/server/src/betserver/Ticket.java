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

    /** The stake: each bet's amount, once per game in the draw type. */
    double total() {
        double sum = 0;
        for (String bet : bets) {
            sum += amount(bet);
        }
        return sum * drawType.length();
    }

    /** A bet's number: its digits before the first #, without its * marks. */
    static String number(String bet) {
        return bet.split("#")[0].replace("*", "");
    }

    /** A bet's amount: the sum of the amounts after its number. */
    static double amount(String bet) {
        String[] parts = bet.split("#");
        double sum = 0;
        for (int i = 1; i < parts.length; i++) {
            sum += parts[i].isEmpty() ? 0 : Double.parseDouble(parts[i]);
        }
        return sum;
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
