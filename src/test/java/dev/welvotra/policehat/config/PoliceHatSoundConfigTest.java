/*
 * Runs the sound config against a new temporary directory for each test. The tests cover a first
 * read with no file, reloads after an edit and after a broken file, each kind of unusable value on
 * its own, and a UTF-8 file that starts with a byte order mark. The config is reached only through
 * static methods, so every test first calls resetForTesting and then points the config at its own
 * directory.
 */
package dev.welvotra.policehat.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoliceHatSoundConfigTest {

    /**
     * JUnit gives each test a new empty directory, so no file is left over from an earlier test.
     */
    @TempDir
    Path directory;

    Path file;

    @BeforeEach
    void pointAtEmptyDirectory() {
        PoliceHatSoundConfig.resetForTesting();
        PoliceHatSoundConfig.setConfigDirectory(directory);
        // The tests read and write this path directly, so the name must match the file the config
        // uses, or the assertions that read it back would fail.
        file = directory.resolve("policehat-client.properties");
    }

    @Test
    void firstReadWritesTheDefaults() throws IOException {
        // No file exists yet, so the first read is expected to return the defaults with no
        // problems and to create the file: the header first, then every default value.
        assertEquals(PoliceHatSoundConfigConstants.DEFAULT_SETTINGS, PoliceHatSoundConfig.getSettings());
        assertEquals(List.of(), PoliceHatSoundConfig.getLastLoadProblems());
        assertTrue(Files.readString(file).startsWith(PoliceHatPropertiesFile.HEADER));
        assertEquals(PoliceHatSoundSettingsParser.getDefaults(), PoliceHatPropertiesFile.readValues(file));
    }

    @Test
    void reloadAppliesAnEditedFileAndKeepsItWhenTheFileBreaks() throws IOException {
        PoliceHatSoundConfig.getSettings();
        // The trailing spaces after record are trimmed before the category check, so "record" is
        // used. Pitch and loop are not in the file and keep 1.0 and true.
        Files.writeString(file, "music.enabled=false\nmusic.volume=0.25\nmusic.category=record  \n"
                + "music.sound=minecraft:music_disc.cat\n");

        assertTrue(PoliceHatSoundConfig.reload());
        final PoliceHatSoundSettings edited =
                new PoliceHatSoundSettings(false, 0.25F, 1.0F, "record", true, "minecraft:music_disc.cat");
        assertEquals(edited, PoliceHatSoundConfig.getSettings());
        assertEquals(List.of(), PoliceHatSoundConfig.getLastLoadProblems());

        // A backslash-u escape with only two hex digits is expected to make the whole file
        // unreadable: reload returns false, the edited settings stay in effect, and
        // UNREADABLE_FILE is the only problem.
        Files.writeString(file, "music.volume=\\u12\n");
        assertFalse(PoliceHatSoundConfig.reload());
        assertEquals(edited, PoliceHatSoundConfig.getSettings());
        final List<PoliceHatConfigProblem> problems = PoliceHatSoundConfig.getLastLoadProblems();
        assertEquals(1, problems.size());
        assertEquals(PoliceHatConfigProblemKind.UNREADABLE_FILE, problems.get(0).getKind());
    }

    @Test
    void unusableValuesKeepTheirDefaultsAndAreReported() throws IOException {
        // Map.of has no fixed iteration order, which is harmless because each case rewrites the
        // whole file. An empty value fails the true-or-false check, "NaN" parses but is not
        // finite, and upper-case letters do not match the sound id pattern.
        final Map<String, PoliceHatConfigProblemKind> cases = Map.of(
                "music.enabled=yes", PoliceHatConfigProblemKind.NOT_A_BOOLEAN,
                "music.loop=", PoliceHatConfigProblemKind.NOT_A_BOOLEAN,
                "music.volume=loud", PoliceHatConfigProblemKind.NOT_A_NUMBER,
                "music.pitch=NaN", PoliceHatConfigProblemKind.NOT_A_NUMBER,
                "music.volume=1.5", PoliceHatConfigProblemKind.OUT_OF_RANGE,
                "music.category=jukebox", PoliceHatConfigProblemKind.UNKNOWN_CATEGORY,
                "music.sound=PoliceHat:Music", PoliceHatConfigProblemKind.INVALID_SOUND_ID,
                "music.colour=blue", PoliceHatConfigProblemKind.UNKNOWN_OPTION);

        for (Map.Entry<String, PoliceHatConfigProblemKind> entry : cases.entrySet()) {
            // Writing replaces the file, so the value from the previous case is gone and every
            // other option falls back to its default.
            Files.writeString(file, entry.getKey());
            assertTrue(PoliceHatSoundConfig.reload());
            assertEquals(PoliceHatSoundConfigConstants.DEFAULT_SETTINGS, PoliceHatSoundConfig.getSettings());

            final List<PoliceHatConfigProblem> problems = PoliceHatSoundConfig.getLastLoadProblems();
            assertEquals(1, problems.size(), entry.getKey());
            assertEquals(entry.getValue(), problems.get(0).getKind(), entry.getKey());
            // Checks that the kind's format pattern puts every argument into the log message.
            for (Object argument : problems.get(0).getMessageArguments()) {
                assertTrue(problems.get(0).getLogMessage().contains(argument.toString()), entry.getKey());
            }
        }
    }

    @Test
    void aByteOrderMarkAndNonAsciiTextReadRight() throws IOException {
        // The file exists before the first read, so it is loaded rather than overwritten. The byte
        // order mark must not become part of the key, or the line would be an unknown option
        // instead of a bad category.
        Files.write(file, "\uFEFFmusic.category=Müsik\n".getBytes(StandardCharsets.UTF_8));

        assertEquals(PoliceHatSoundConfigConstants.DEFAULT_SETTINGS, PoliceHatSoundConfig.getSettings());
        final List<PoliceHatConfigProblem> problems = PoliceHatSoundConfig.getLastLoadProblems();
        assertEquals(1, problems.size());
        assertEquals(PoliceHatConfigProblemKind.UNKNOWN_CATEGORY, problems.get(0).getKind());
        // The raw value comes back exactly as in the file, so ü must have been decoded as UTF-8.
        assertEquals("Müsik", problems.get(0).getRawValue());
    }
}
