/*
 * The betting server stand-in's info methods: PackageAg (the agent's package text), RedNo (the red
 * numbers), LongTermAg (the agent's long-term bets, each with its id) and LongTermDelAg, which
 * deletes one of them by its id.
 */
package betserver;

import java.util.Map;

class Info implements BettingServer.Methods {

    @Override
    public String answer(String method, Map<String, String> p, Store store) {
        String user = store.user(p.get("UID"));
        switch (method) {
            case "PackageAg": return packageText(user, store);
            case "RedNo": return redNumbers(store);
            case "LongTermAg": return longTerm(user, store);
            case "LongTermDelAg": return deleteLongTerm(user, p, store);
            default: return null;
        }
    }

    private String packageText(String user, Store store) {
        String text = store.text("package." + user);
        return text == null ? "100|No package" : "200|" + text;
    }

    private String redNumbers(Store store) {
        String numbers = store.text("rednumbers");
        if (numbers == null || numbers.isBlank()) {
            return "100|None";
        }
        StringBuilder reply = new StringBuilder("200|Red numbers");
        for (String number : numbers.split(",")) {
            reply.append('^').append(number.trim());
        }
        return reply.toString();
    }

    private String longTerm(String user, Store store) {
        Map<String, String> bets = store.longTerm(user);
        if (bets.isEmpty()) {
            return "100|No long-term bets";
        }
        StringBuilder reply = new StringBuilder("200|Long-term bets^");
        for (Map.Entry<String, String> bet : bets.entrySet()) {
            reply.append("^ID ").append(bet.getKey()).append(": ").append(bet.getValue());
        }
        return reply.toString();
    }

    private String deleteLongTerm(String user, Map<String, String> p, Store store) {
        String id = p.get("id") == null ? "" : p.get("id").trim();
        if (store.longTerm(user).remove(id) == null) {
            return "100|ID not found";
        }
        return "200|Long-term bet " + id + " deleted";
    }
}
