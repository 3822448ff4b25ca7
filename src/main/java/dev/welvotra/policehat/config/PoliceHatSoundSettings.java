package dev.welvotra.policehat.config;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The client's PoliceHat sound settings, as resolved from the config file. Volume is kept within
 * 0.0 to 1.0 and pitch within 0.5 to 2.0 by the parser.
 */
@Value
@AllArgsConstructor
public class PoliceHatSoundSettings {

    boolean musicEnabled;
    float musicVolume;
    float musicPitch;
    /**
     * A category name as written in the config file.
     */
    String musicCategory;
    boolean musicLooping;

    /** The sound event id to play. */
    String musicSoundId;
}
