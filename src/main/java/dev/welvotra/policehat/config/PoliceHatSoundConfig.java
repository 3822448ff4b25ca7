package dev.welvotra.policehat.config;

import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import lombok.experimental.UtilityClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The one place the client's PoliceHat config file is read and its values handed back. The file is
 * loaded on the first read of the settings and again on {@link #reload()}.
 *
 * <p>Loading never fails outright. A missing file is written out with the defaults; an unreadable
 * file is reported and the previous settings are kept; problems with single values are reported
 * and logged.
 */
@UtilityClass
public class PoliceHatSoundConfig {

    static final Logger LOGGER = LoggerFactory.getLogger("PoliceHat");

    static final String CONFIG_FILE_NAME = "policehat-client.properties";

    /** Used when no config directory has been set. */
    static final Path FALLBACK_CONFIG_DIR = Paths.get("config");

    // Set by setConfigDirectory; null until then.
    static volatile Path configDirectory;

    // The settings in effect; replaced only when a file was read.
    static volatile PoliceHatSoundSettings settings = PoliceHatSoundConfigConstants.DEFAULT_SETTINGS;

    // Records that a load has been attempted. Kept separate from settings so that a load that itself
    // fails still counts as "attempted" and the read path does not keep retrying it.
    static volatile boolean loadAttempted;

    // The problems of the last load, kept so they can be reported after the fact.
    static volatile List<PoliceHatConfigProblem> lastLoadProblems = List.of();

    /**
     * Records where {@code config/} lives. Until then the file is looked for under
     * {@link #FALLBACK_CONFIG_DIR}.
     */
    public static void setConfigDirectory(Path configDirectory) {
        PoliceHatSoundConfig.configDirectory = configDirectory;
    }

    /**
     * Reports the resolved sound settings, loading the file once on the first read.
     *
     * @return the current settings.
     */
    public static PoliceHatSoundSettings getSettings() {
        // This check is taken without the lock; loadOnce checks again under it, so only one thread
        // does the first load.
        if (!loadAttempted) {
            loadOnce();
        }
        return settings;
    }

    /**
     * Re-reads the config file and applies it - what {@code /policehat reload} does once the player
     * has edited the file.
     *
     * @return whether the settings were actually read from the file - {@code false} means the file
     *     could not be read, and the previous settings stay in effect.
     */
    public static synchronized boolean reload() {
        // reload always loads, even when a load already ran, unlike getSettings.
        final boolean fileRead = load();

        // Set after load so a reload before the first getSettings also stops the lazy load from
        // repeating.
        loadAttempted = true;

        return fileRead;
    }

    /**
     * The outcome of the most recent load attempt - empty once one comes back clean.
     *
     * @return every issue it raised, in the order it was met.
     */
    public static List<PoliceHatConfigProblem> getLastLoadProblems() {
        return lastLoadProblems;
    }

    /**
     * Where the settings file is, given the configured directory (or the run-relative fallback).
     *
     * @return the config file path.
     */
    public static Path getConfigFile() {
        final Path directory = configDirectory;
        // The field is read once into a local so a concurrent setConfigDirectory cannot make the
        // null check and the use disagree.
        return (directory != null ? directory : FALLBACK_CONFIG_DIR).resolve(CONFIG_FILE_NAME);
    }

    /**
     * Forgets everything learned so far, so a test can shape the config directory and re-read the
     * lot. Not a reload - not meant for in-game code.
     */
    public static synchronized void resetForTesting() {
        // Clearing loadAttempted makes the next getSettings load the file again.
        configDirectory = null;
        settings = PoliceHatSoundConfigConstants.DEFAULT_SETTINGS;
        loadAttempted = false;
        lastLoadProblems = List.of();
    }

    private static synchronized void loadOnce() {
        // A second check under the lock: another thread may have finished loading while this one
        // waited.
        if (loadAttempted) {
            return;
        }

        load();
        // Set even when load returned false, so an unreadable file is reported once rather than on
        // every read.
        loadAttempted = true;
    }

    /**
     * Reads the file and applies it. Every failure is reported and recovered from.
     *
     * @return whether the file was actually read - {@code false} when it could not be, and the
     *     settings in {@link #settings} are whatever was before the attempt.
     */
    private static boolean load() {
        final Path file = getConfigFile();

        final Map<String, String> values;
        try {
            // RuntimeException is caught as well, so any failure reading or writing the file
            // leaves the previous settings in place.
            values = readOrCreate(file);
        } catch (IOException | RuntimeException exception) {
            // The whole file is unusable: report it and keep the current settings.
            lastLoadProblems = List.of(
                    new PoliceHatConfigProblem(
                            PoliceHatConfigProblemKind.UNREADABLE_FILE,
                            file.toAbsolutePath().toString(),
                            exception.toString(), ""
                    )
            );

            // The list holds exactly one problem on this path, so index 0 is that problem.
            LOGGER.warn("{}", lastLoadProblems.get(0).getLogMessage());
            return false;
        }

        return applyValues(file, values);
    }

    private static Map<String, String> readOrCreate(Path file) throws IOException {
        try {
            return PoliceHatPropertiesFile.readValues(file);
        } catch (NoSuchFileException absent) {
            // A missing file is written with the defaults, then read back.
            PoliceHatPropertiesFile.writeDefaults(file, PoliceHatSoundSettingsParser.getDefaults());
            LOGGER.info("Wrote a fresh PoliceHat config to {}", file.toAbsolutePath());

            // The file is read back rather than the defaults used directly, so a file that cannot
            // be read after writing fails the same way as any unreadable file.
            return PoliceHatPropertiesFile.readValues(file);
        }
    }

    /**
     * Parses a freshly loaded batch of values, adopts the outcome and logs every problem it raised.
     *
     * @param file   the file the values came from, named in the log.
     * @param values the raw text the file held.
     * @return always {@code true}: the file was read.
     */
    private static boolean applyValues(Path file, Map<String, String> values) {
        final PoliceHatParsedSettings parsedSettings = PoliceHatSoundSettingsParser.parse(values);

        // settings and lastLoadProblems are two separate volatile writes, so a reader between them
        // can see new settings with the old problems.
        settings = parsedSettings.getSettings();
        lastLoadProblems = parsedSettings.getProblems();

        for (PoliceHatConfigProblem problem : lastLoadProblems) {
            LOGGER.warn("{}: {}", file.getFileName(), problem.getLogMessage());
        }
        return true;
    }
}
