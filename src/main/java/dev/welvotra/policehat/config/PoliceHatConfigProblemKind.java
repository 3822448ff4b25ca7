package dev.welvotra.policehat.config;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What went wrong in a {@link PoliceHatConfigProblem}.
 */
@Getter
@AllArgsConstructor
public enum PoliceHatConfigProblemKind {

    /** An option this build does not know; formatted with the option. */
    UNKNOWN_OPTION("Unknown option %s is ignored"),
    /** The file as a whole; formatted with the file and the error. */
    UNREADABLE_FILE("Could not read %s (%s); the previous settings stay in effect"),
    /** The kinds below are formatted with the option, what the file held and the value used. */
    NOT_A_BOOLEAN("%s must be true or false, not '%s'; using %s"),
    /**
     * The second argument is the file's text before trimming, so stray spaces stay visible inside
     * the quotes.
     */
    NOT_A_NUMBER("%s must be a number, not '%s'; using %s"),
    OUT_OF_RANGE("%s is out of range at '%s'; using %s"),
    UNKNOWN_CATEGORY("%s is not a sound category: '%s'; using %s"),
    INVALID_SOUND_ID("%s is not a sound id: '%s'; using %s");

    /** The {@link String#format} pattern of the English message. */
    private final String englishFormat;
}
