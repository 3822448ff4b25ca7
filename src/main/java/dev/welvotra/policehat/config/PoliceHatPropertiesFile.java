package dev.welvotra.policehat.config;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import lombok.experimental.UtilityClass;

/**
 * Reads and writes the {@code .properties} file the sound settings live in. It never touches
 * Minecraft, so it can be exercised without a game.
 */
@UtilityClass
public class PoliceHatPropertiesFile {

    /** UTF-8's byte-order mark, skipped when it starts a file being read. */
    static final char BYTE_ORDER_MARK = '\uFEFF';

    /** The comment block written above the options in a freshly created file. */
    static final String HEADER = String.join(System.lineSeparator(),
            "# PoliceHat client sound settings. Apply changes without restarting with: /policehat reload",
            "#",
            "# music.enabled   true or false. false silences the hat completely.",
            "# music.volume    0.0 to 1.0, on top of the player's own volume sliders.",
            "# music.pitch     0.5 to 2.0. Playback speed; 1.0 is the track as recorded.",
            "# music.category  Which volume slider the music obeys: records, music, master, ambient,",
            "#                 players, blocks, hostile, neutral, weather, voice (and ui from 1.21.11).",
            "#                 The names Minecraft's own options use - record, player, block - work too.",
            "# music.loop      true restarts the track when it ends, false plays it once per wearing.",
            "# music.sound     The sound event to play. Any id a resource pack or another mod",
            "#                 registers works, e.g. minecraft:music_disc.cat - so a pack can give the",
            "#                 hat its own track without replacing the mod's file.",
            "#",
            "# A value this file cannot use is reported in the log at startup and to whoever runs",
            "# /policehat reload; the option then keeps its default rather than breaking the mod.",
            ""
    ) + System.lineSeparator();

    /**
     * Reads {@code file} as UTF-8 properties.
     *
     * @param file the file to read.
     * @return the raw text of every option it holds.
     * @throws IOException if the file cannot be read, or holds a malformed escape sequence.
     */
    public static Map<String, String> readValues(Path file) throws IOException {
        // The whole file is decoded as UTF-8 up front, because Properties.load on a byte stream
        // would read ISO-8859-1.
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);

        // A leading byte-order mark would otherwise become part of the first key, which then shows
        // up as an unknown option.
        if (!text.isEmpty() && text.charAt(0) == BYTE_ORDER_MARK) {
            text = text.substring(1);
        }

        final Properties properties = new Properties();

        try {
            // Malformed Unicode escapes surface here as IllegalArgumentException, not IOException.
            properties.load(new StringReader(text));
        } catch (IllegalArgumentException exception) {
            throw new IOException("Malformed escape sequence in " + file, exception);
        }

        // Properties gives no key order, so the order of the returned map, and of unknown-option
        // reports, is not the file's order.
        final Map<String, String> values = new LinkedHashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        return values;
    }

    /**
     * Writes {@code file} with {@link #HEADER} followed by {@code defaults}, creating its directory
     * if needed.
     *
     * @param file     where to write.
     * @param defaults every option the file is to hold.
     * @throws IOException if the file cannot be written.
     */
    public static void writeDefaults(Path file, Map<String, String> defaults) throws IOException {
        // The header already ends in a blank line, so the first option starts on its own line.
        final StringBuilder text = new StringBuilder(HEADER);

        // Values are appended raw, with no properties escaping, so a value holding a backslash or
        // a line break would not read back unchanged.
        defaults.forEach((key, value) -> text.append(key).append('=').append(value).append(System.lineSeparator()));

        // The path is made absolute first, because getParent of a bare file name is null.
        final Path parent = file.toAbsolutePath().getParent();
        if (!Files.isDirectory(parent)) {
            Files.createDirectories(parent);
        }

        // Files.write creates or truncates the file, so a file that appeared since the read is
        // overwritten.
        Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
