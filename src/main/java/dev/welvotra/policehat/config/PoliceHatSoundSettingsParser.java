package dev.welvotra.policehat.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.experimental.UtilityClass;

/**
 * Turns the raw {@link String}-keyed text that {@link PoliceHatPropertiesFile#readValues} returned
 * into {@link PoliceHatSoundSettings}, value by value - see {@link PoliceHatConfigValueReader}.
 * Problems are collected rather than thrown.
 */
@UtilityClass
public class PoliceHatSoundSettingsParser {

    /**
     * Every option at its {@linkplain PoliceHatSoundConfigConstants#DEFAULT_SETTINGS built-in default} -
     * both what is written when the file does not exist, and the set of keys {@link #parse} recognises.
     */
    static final Map<String, String> DEFAULTS = getValues(PoliceHatSoundConfigConstants.DEFAULT_SETTINGS);

    /**
     * The options at their defaults - see {@link #getValues}.
     *
     * @return the default option values, in the order the file writes them.
     */
    public static Map<String, String> getDefaults() {
        // The map is unmodifiable, so callers cannot change what parse recognises.
        return DEFAULTS;
    }

    /**
     * The complete set of config keys this build recognises.
     *
     * @return every known option key.
     */
    public static Set<String> getKnownKeys() {
        // Adding a value to getValues is what makes its key known; parse must also read it or it
        // is accepted but ignored.
        return DEFAULTS.keySet();
    }

    /**
     * Resolves the loaded values into settings plus everything that was wrong with them. Unknown
     * options are reported first.
     *
     * @param values the raw {@link String}-keyed values.
     * @return the resolved settings and any problems, empty when it is all clean.
     */
    public static PoliceHatParsedSettings parse(Map<String, String> values) {
        final List<PoliceHatConfigProblem> problems = new ArrayList<>();

        for (String key : values.keySet()) {
            // An unknown key is reported with its raw value and then otherwise ignored.
            if (!DEFAULTS.containsKey(key)) {
                problems.add(new PoliceHatConfigProblem(
                        PoliceHatConfigProblemKind.UNKNOWN_OPTION,
                        key,
                        values.get(key),
                        ""
                ));
            }
        }

        // Each reader falls back to its default and adds to problems instead of throwing, so one
        // bad value never discards the others.
        final PoliceHatSoundSettings defaults = PoliceHatSoundConfigConstants.DEFAULT_SETTINGS;
        PoliceHatSoundSettings settings = new PoliceHatSoundSettings(
                PoliceHatConfigValueReader.getBoolean(values, "music.enabled", defaults.isMusicEnabled(), problems),
                PoliceHatConfigValueReader.getFloatInRange(values, "music.volume", defaults.getMusicVolume(), 0.0F,
                        1.0F, problems),
                PoliceHatConfigValueReader.getFloatInRange(values, "music.pitch", defaults.getMusicPitch(), 0.5F,
                        2.0F, problems),
                PoliceHatConfigValueReader.getCategory(values, problems),
                PoliceHatConfigValueReader.getBoolean(values, "music.loop", defaults.isMusicLooping(), problems),
                PoliceHatConfigValueReader.getSoundId(values, problems)
        );

        // problems is handed over without a copy; it is not touched after this line.
        return new PoliceHatParsedSettings(settings, problems);
    }

    /**
     * Writes the settings out as option text.
     *
     * @param settings the settings to write out.
     * @return every option, in the order the file writes them.
     */
    public static Map<String, String> getValues(PoliceHatSoundSettings settings) {
        // LinkedHashMap keeps insertion order, which is the order the options are written to a new
        // file.
        final Map<String, String> values = new LinkedHashMap<>();

        values.put("music.enabled", String.valueOf(settings.isMusicEnabled()));
        // String.valueOf of a float gives text such as "1.0", which the float reader parses back.
        values.put("music.volume", String.valueOf(settings.getMusicVolume()));
        values.put("music.pitch", String.valueOf(settings.getMusicPitch()));
        values.put("music.category", settings.getMusicCategory());
        values.put("music.loop", String.valueOf(settings.isMusicLooping()));
        values.put("music.sound", settings.getMusicSoundId());

        return Collections.unmodifiableMap(values);
    }
}
