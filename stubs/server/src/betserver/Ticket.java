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
}
