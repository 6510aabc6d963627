/*
 * The betting server stand-in's reports methods: StakeAg (the agent's tickets bought on a date),
 * WinAg (the agent's winnings between two dates), BalanceAg (stake, win and balance between two
 * dates for a group of games), Result and Result2 (a date's draw results as text, and as the
 * segments DrawResult routes into its game blocks).
 *
 * Draw results come from the data file: result.<yyyyMMdd>.<game digit> = 1st, 2nd, 3rd, 10
 * specials, 10 consolations (Toto, game 3, then three 5D numbers and one 6D number).
 * Payout rule: tickets carry their draw date as MMdd, so a ticket is drawn on the first day of the
 * asked range with that MMdd. A bet wins for each game of the ticket's draw type whose results of
 * that day hold the bet's number (without its * marks) as 1st, 2nd, 3rd, special or consolation,
 * once per prize it equals, and pays the sum of its amounts times the prize's factor
 * (prize.<1st|2nd|3rd|special|consolation> in the data file).
 */
package betserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Reports implements BettingServer.Methods {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Result2's tag of each game 1 to 9: the letters DrawResult routes a segment by. */
    static final String[] TAGS = {"M", "P", "T", "SG", "B", "K", "W", "H", "E"};
    static final String[] PRIZES = {"1st", "2nd", "3rd"};

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        String user = store.user(p.get("UID"));
        switch (method) {
            case "StakeAg": return stake(user, p.get("Date"), store);
            case "WinAg": return win(user, p.get("sDate"), p.get("eDate"), store);
            case "BalanceAg": return balance(user, p, store);
            case "Result": return result(p.get("Date"), p.get("DrawType"), store, false);
            case "Result2": return result(p.get("Date"), p.get("DrawType"), store, true);
            default: return null;
        }
    }

    /** The agent's tickets bought on the date, voided ones left out: one line each and the total. */
    private String stake(String user, String date, Store store) {
        StringBuilder lines = new StringBuilder();
        double total = 0;
        for (Ticket t : store.tickets) {
            if (t.user.equals(user) && !t.voided && t.bought.format(DAY).equals(date)) {
                lines.append("^#").append(t.page).append(" ").append(t.drawDate).append(" ").append(t.drawType)
                        .append(" ").append(money(t.total()));
                total += t.total();
            }
        }
        return lines.length() == 0 ? "100|No stake on " + date : "200|Stake " + date + lines + "^Total " + money(total);
    }

    /** Every winning bet of the agent's tickets drawn between the dates, one line each, and the total. */
    private String win(String user, String sDate, String eDate, Store store) {
        List<String> days = days(sDate, eDate);
        if (days == null) {
            return "100|Invalid date";
        }
        StringBuilder lines = new StringBuilder();
        double total = 0;
        for (Ticket t : store.tickets) {
            String day = drawDay(t, user, days);
            if (day != null) {
                for (char game : t.drawType.toCharArray()) {
                    for (String hit : hits(t, day, game, store)) {
                        lines.append("^#").append(t.page).append(" ").append(t.drawDate).append(" ")
                                .append(store.text("game." + game)).append(" ").append(hit);
                        total += amount(hit);
                    }
                }
            }
        }
        return lines.length() == 0 ? "100|No winnings from " + sDate + " to " + eDate
                : "200|Payout " + sDate + "-" + eDate + lines + "^Total " + money(total);
    }

    /**
     * Stake and win of the agent's tickets drawn between the dates, counting only the games of
     * draw_type_id (0 all, 7 games 1 to 7, 8 GD Lotto, 9 9 Lotto); balance is win minus stake.
     */
    private String balance(String user, Map<String, String> p, Store store) {
        List<String> days = days(p.get("sDate"), p.get("eDate"));
        String id = p.get("draw_type_id") == null ? "0" : p.get("draw_type_id");
        if (days == null) {
            return "100|Invalid date";
        }
        if (!id.matches("[0789]")) {
            return "100|Invalid draw type " + id;
        }
        String games = id.equals("0") ? "123456789" : id.equals("7") ? "1234567" : id;
        boolean found = false;
        double stake = 0;
        double win = 0;
        for (Ticket t : store.tickets) {
            String day = drawDay(t, user, days);
            if (day != null) {
                for (char game : t.drawType.toCharArray()) {
                    if (games.indexOf(game) >= 0) {
                        found = true;
                        stake += t.total() / t.drawType.length();
                        for (String hit : hits(t, day, game, store)) {
                            win += amount(hit);
                        }
                    }
                }
            }
        }
        if (!found) {
            return "100|No data from " + p.get("sDate") + " to " + p.get("eDate");
        }
        return "200|Statement " + p.get("sDate") + "-" + p.get("eDate") + "^Stake " + money(stake) + "^Win " + money(win)
                + "^Balance " + money(win - stake);
    }

    /**
     * The date's results of the games asked for (DrawType digits), as text lines (Result) or as
     * one segment per game (Result2: tag^1st^2nd^3rd^S^10 specials^C^10 consolations, and for
     * Toto ^5D^three numbers^6D^one number).
     */
    private String result(String date, String drawType, Store store, boolean segments) {
        StringBuilder reply = new StringBuilder();
        for (char game : (drawType == null ? "" : drawType).toCharArray()) {
            String[] r = numbers(date, game, store);
            if (r == null) {
                continue;
            }
            if (segments) {
                reply.append("|").append(TAGS[game - '1']).append("^").append(String.join("^", List.of(r).subList(0, 3)))
                        .append("^S^").append(String.join("^", List.of(r).subList(3, 13)))
                        .append("^C^").append(String.join("^", List.of(r).subList(13, 23)));
                if (r.length > 23) {
                    reply.append("^5D^").append(String.join("^", List.of(r).subList(23, 26))).append("^6D^").append(r[26]);
                }
            } else {
                reply.append("^").append(store.text("game." + game)).append(" ").append(String.join(" / ", List.of(r).subList(0, 3)))
                        .append("^Special ").append(String.join(" ", List.of(r).subList(3, 13)))
                        .append("^Consolation ").append(String.join(" ", List.of(r).subList(13, 23)));
                if (r.length > 23) {
                    reply.append("^5D ").append(String.join(" / ", List.of(r).subList(23, 26))).append("^6D ").append(r[26]);
                }
            }
        }
        if (reply.length() == 0) {
            return "100|No result for " + date;
        }
        return segments ? "200" + reply : "200|Results " + date + reply;
    }

    /** The results of a game on a date from the data file, or null. */
    private static String[] numbers(String date, char game, Store store) {
        String r = store.text("result." + date + "." + game);
        return r == null ? null : r.split(",");
    }

    /** The winnings of a ticket's bets in one game on its draw day: "number prize amount" each. */
    private static List<String> hits(Ticket t, String day, char game, Store store) {
        List<String> hits = new ArrayList<>();
        String[] r = numbers(day, game, store);
        if (r == null) {
            return hits;
        }
        for (String bet : t.bets) {
            String number = Ticket.number(bet);
            double amount = Ticket.amount(bet);
            for (int i = 0; i < 23; i++) {
                if (r[i].equals(number)) {
                    String prize = i < 3 ? PRIZES[i] : i < 13 ? "special" : "consolation";
                    hits.add(number + " " + prize + " " + money(amount * Double.parseDouble(store.text("prize." + prize))));
                }
            }
        }
        return hits;
    }

    /** The first of the days whose MMdd is the ticket's draw date, if the ticket is the agent's and not voided. */
    private static String drawDay(Ticket t, String user, List<String> days) {
        if (t.user.equals(user) && !t.voided) {
            for (String day : days) {
                if (day.substring(4).equals(t.drawDate)) {
                    return day;
                }
            }
        }
        return null;
    }

    /** The days from one yyyyMMdd date to another, both included; null if a date does not parse. */
    private static List<String> days(String from, String to) {
        List<String> days = new ArrayList<>();
        try {
            for (LocalDate d = LocalDate.parse(from, DAY); !d.isAfter(LocalDate.parse(to, DAY)); d = d.plusDays(1)) {
                days.add(d.format(DAY));
            }
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
        return days;
    }

    /** The amount a hit pays: its last word. */
    private static double amount(String hit) {
        return Double.parseDouble(hit.substring(hit.lastIndexOf(' ') + 1));
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
