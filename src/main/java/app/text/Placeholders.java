package app.text;

import java.util.regex.Pattern;

/**
 * Abstract with only static members; loading the class compiles the pattern once.
 */
public abstract class Placeholders {
    static {
        // The compiled pattern is not kept.
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static final int DEFAULT_INDEX = 0;
}
