package dev.welvotra.policehat.config;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import lombok.experimental.UtilityClass;

/**
 * Reads one option's value each, by the rules the config file's header states. An option the file
 * does not hold takes its default; a value that cannot be used adds a {@link PoliceHatConfigProblem}
 * and also takes its default.
 */
@UtilityClass
public class PoliceHatConfigValueReader {

    /** The category names the header lists, and those Minecraft's own options use. */
    static final Set<String> CATEGORIES = Set.of("records", "music", "master", "ambient", "players",
            "blocks", "hostile", "neutral", "weather", "voice", "ui", "record", "player", "block");

    /** The two texts a boolean option may hold. */
    static final Set<String> BOOLEANS = Set.of("true", "false");

    /** A resource id: an optional namespace and a path. */
    static final Pattern SOUND_ID = Pattern.compile("([a-z0-9_.-]+:)?[a-z0-9_./-]+");

    /**
     * Reads a {@code true} or {@code false} option.
     *
     * @return the value, or {@code defaultValue}.
     */
    public static boolean getBoolean(Map<String, String> values, String option, boolean defaultValue,
            List<PoliceHatConfigProblem> problems) {
        // Only "true" or "false" reaches parseBoolean, since anything else is swapped for the
        // default's text. Case counts, so "TRUE" is reported even though parseBoolean would take
        // it, and an empty value is reported too.
        return Boolean.parseBoolean(getText(values, option, BOOLEANS::contains,
                PoliceHatConfigProblemKind.NOT_A_BOOLEAN, String.valueOf(defaultValue), problems));
    }

    /**
     * Reads a finite number within {@code min} to {@code max}; one outside is not clamped.
     *
     * @return the value, or {@code defaultValue}.
     */
    public static float getFloatInRange(Map<String, String> values, String option, float defaultValue,
            float min, float max, List<PoliceHatConfigProblem> problems) {
        final String raw = values.get(option);
        if (raw == null) {
            return defaultValue;
        }

        float value;
        try {
            // parseFloat also takes "NaN", "Infinity", exponents and a trailing f or d, so "0.5f"
            // is read as 0.5.
            value = Float.parseFloat(raw.trim());
        } catch (NumberFormatException exception) {
            // Text that is no number is reported like NaN or an infinity.
            value = Float.NaN;
        }

        if (!Float.isFinite(value)) {
            return report(problems, PoliceHatConfigProblemKind.NOT_A_NUMBER, option, raw, defaultValue);
        }
        // Both bounds are inclusive. This check must come after the finite check, because every
        // comparison with NaN is false and NaN would pass it.
        if (value < min || value > max) {
            return report(problems, PoliceHatConfigProblemKind.OUT_OF_RANGE, option, raw, defaultValue);
        }
        return value;
    }

    /**
     * Reads {@code music.category}, kept as written.
     *
     * @return the category, or the default one.
     */
    public static String getCategory(Map<String, String> values, List<PoliceHatConfigProblem> problems) {
        // Matching is case-sensitive, so "Records" is reported. The default is used as it stands,
        // without being checked against the set.
        return getText(values, "music.category", CATEGORIES::contains, PoliceHatConfigProblemKind.UNKNOWN_CATEGORY,
                PoliceHatSoundConfigConstants.DEFAULT_SETTINGS.getMusicCategory(), problems);
    }

    /**
     * Reads {@code music.sound}, a resource id such as {@code minecraft:music_disc.cat}.
     *
     * @return the sound id, or the default one.
     */
    public static String getSoundId(Map<String, String> values, List<PoliceHatConfigProblem> problems) {
        // Lower case only, so "PoliceHat:Music" is reported. A '/' may appear in the path but not
        // in the namespace.
        return getText(values, "music.sound", SOUND_ID.asMatchPredicate(), PoliceHatConfigProblemKind.INVALID_SOUND_ID,
                PoliceHatSoundConfigConstants.DEFAULT_SETTINGS.getMusicSoundId(), problems);
    }

    /**
     * A missing option gives the default and no problem. A present value is trimmed before the
     * test and returned trimmed. No predicate here accepts an empty string, so "key=" is always
     * reported.
     */
    private static String getText(Map<String, String> values, String option, Predicate<String> usable,
            PoliceHatConfigProblemKind kind, String defaultValue, List<PoliceHatConfigProblem> problems) {
        final String raw = values.get(option);
        if (raw == null) {
            return defaultValue;
        }
        final String text = raw.trim();
        return usable.test(text) ? text : report(problems, kind, option, raw, defaultValue);
    }

    /**
     * Returns valueUsed so callers can return the report in one expression. The message shows it
     * through String.valueOf, so 1.0F appears as "1.0".
     */
    private static <T> T report(List<PoliceHatConfigProblem> problems, PoliceHatConfigProblemKind kind,
            String option, String raw, T valueUsed) {
        problems.add(new PoliceHatConfigProblem(kind, option, raw, String.valueOf(valueUsed)));
        return valueUsed;
    }
}
