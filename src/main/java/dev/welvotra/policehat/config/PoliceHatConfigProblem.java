package dev.welvotra.policehat.config;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A single thing {@link PoliceHatSoundConfig} could not use while loading: an unknown option, an
 * unreadable file, or an unusable value for a known option.
 *
 * <p>The {@linkplain #getKind kind} says what went wrong; {@link #getMessageArguments()} gives the
 * arguments its message is formatted with, and {@link #getLogMessage()} the English text.
 */
@Value
@AllArgsConstructor
public class PoliceHatConfigProblem {

    /** What went wrong. */
    PoliceHatConfigProblemKind kind;
    /** The config option the problem concerns, or the file for {@code UNREADABLE_FILE}. */
    String option;

    /** What the config file held, or the error for {@code UNREADABLE_FILE}. */
    String rawValue;

    /** The value used instead. */
    String valueUsed;

    /**
     * The ordered arguments a caller formats the {@linkplain #getKind kind} with.
     *
     * @return the message arguments.
     */
    public Object[] getMessageArguments() {
        // UNKNOWN_OPTION takes only the option name, so its format must hold exactly one
        // placeholder.
        if (this.kind == PoliceHatConfigProblemKind.UNKNOWN_OPTION) {
            return new Object[] {this.option};
        }

        // UNREADABLE_FILE takes the file path and the error text; valueUsed is not passed to its
        // format.
        if (this.kind == PoliceHatConfigProblemKind.UNREADABLE_FILE) {
            return new Object[] {this.option, this.rawValue};
        }

        // Every other kind takes three arguments in order: option, what the file held, and the
        // value used instead.
        return new Object[] {this.option, this.rawValue, this.valueUsed};
    }

    /**
     * The English message, as written to the log.
     *
     * @return the message.
     */
    public String getLogMessage() {
        // The format's placeholders must match the argument count above for this kind, or
        // String.format fails or leaves arguments out.
        return String.format(this.kind.getEnglishFormat(), this.getMessageArguments());
    }
}
