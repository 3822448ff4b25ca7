package dev.welvotra.policehat.config;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * What {@link PoliceHatSoundSettingsParser#parse} made of a file's values.
 */
@Value
@AllArgsConstructor
public class PoliceHatParsedSettings {

    /** The settings, with each unusable value at its default. */
    PoliceHatSoundSettings settings;

    /** Everything that could not be used, in the order it was met. */
    List<PoliceHatConfigProblem> problems;
}
