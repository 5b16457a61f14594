// Stand-in for the app's backend. The language model is not rebuilt: answers are
// computed from the question (arithmetic, time, greetings, who-are-you, otherwise a reflection of the
// question in the character's voice), then cut into the pieces the chat stream sends.
package stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatEngine {
    private ChatEngine() {}

    private static final Pattern ARITH = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*([-+*/x×÷])\\s*(-?\\d+(?:\\.\\d+)?)");
    private static final Pattern GREETING = Pattern.compile("^(hi|hello|hey|good (morning|afternoon|evening)|你好|您好)\\b.*",
            Pattern.CASE_INSENSITIVE);

    private static final java.util.Set<String> STOP = java.util.Set.of("please", "about", "would", "could", "should",
            "tell", "what", "which", "where", "there", "their", "explain", "describe", "with", "from", "that", "this");

    static String answer(JsonObject tool, String question) {
        String name = str(tool, "tool_name"), q = question == null ? "" : question.trim();
        if (q.isEmpty()) return "I am " + name + ". Ask me anything.";
        Matcher m = ARITH.matcher(q);
        if (m.find()) {
            BigDecimal a = new BigDecimal(m.group(1)), b = new BigDecimal(m.group(3));
            String op = m.group(2);
            if (("/".equals(op) || "÷".equals(op)) && b.signum() == 0) return "Dividing " + a + " by zero has no answer.";
            BigDecimal r = switch (op) {
                case "+" -> a.add(b);
                case "-" -> a.subtract(b);
                case "/", "÷" -> a.divide(b, MathContext.DECIMAL64);
                default -> a.multiply(b);
            };
            return "Let me work it out: " + a.toPlainString() + " " + op + " " + b.toPlainString() + " = "
                    + r.stripTrailingZeros().toPlainString() + ". Anything else you want to calculate?";
        }
        String lower = q.toLowerCase(Locale.ROOT);
        if (GREETING.matcher(lower).matches()) {
            String g = str(tool, "tool_greeting");
            return (g.isEmpty() ? "Hello! I am " + name + "." : g) + " What shall we talk about?";
        }
        if (lower.contains("time") || lower.contains("date") || lower.contains("today")) {
            return "Right now it is " + new SimpleDateFormat("EEEE d MMMM yyyy, HH:mm", Locale.ENGLISH).format(new Date())
                    + " here. How can I help you make the most of it?";
        }
        if (lower.contains("who are you") || lower.contains("your name")) {
            return "I am " + name + ". " + str(tool, "tool_description") + " Ask me anything about it.";
        }
        String[] words = q.split("\\s+");
        String key = "";
        for (String w : words) {
            w = w.replaceAll("[^\\p{L}\\p{N}]", "");
            if (w.length() > key.length() && !STOP.contains(w.toLowerCase(Locale.ROOT))) key = w;
        }
        if (key.isEmpty()) key = q;
        return "You asked: \"" + q + "\". That is " + words.length + (words.length == 1 ? " word" : " words")
                + ", and the heart of it is \"" + key + "\". As " + name + ", I would start by asking what you already know about "
                + key + ", then build from there step by step.";
    }

    /** Cuts text into 3-5 consecutive non-empty pieces on word boundaries; joined they give the text back. */
    static List<String> pieces(String text) {
        List<Integer> cuts = new ArrayList<>();
        for (int i = 1; i < text.length(); i++) if (text.charAt(i - 1) == ' ' && text.charAt(i) != ' ') cuts.add(i);
        int n = Math.max(1, Math.min(5, Math.max(3, (cuts.size() + 1) / 4)));
        List<String> out = new ArrayList<>();
        if (cuts.size() + 1 < n) { // too few words: cut by characters instead
            n = Math.min(n, text.length());
            for (int i = 0; i < n; i++) out.add(text.substring(i * text.length() / n, (i + 1) * text.length() / n));
            return out;
        }
        int prev = 0;
        for (int i = 1; i < n; i++) {
            int at = cuts.get(i * (cuts.size() + 1) / n - 1);
            out.add(text.substring(prev, at));
            prev = at;
        }
        out.add(text.substring(prev));
        return out;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
