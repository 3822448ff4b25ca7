package dev.welvotra.policehat.config;

import lombok.experimental.UtilityClass;

/**
 * Fixed values of the sound config.
 */
@UtilityClass
public class PoliceHatSoundConfigConstants {

    /** The built-in settings, used for every option the file does not hold or cannot use. */
    static final PoliceHatSoundSettings DEFAULT_SETTINGS =
            new PoliceHatSoundSettings(true, 1.0F, 1.0F, "records", true, "policehat:music");
}
