package unnamed;

import java.util.Locale;

public class TextFormatter {
    /**
     * @return text formatted for locale
     */
    public static String format(String text, Locale locale) {
        // text is the pattern and no arguments are passed, so "%%" gives "%".
        return String.format(locale, text);
    }
}
