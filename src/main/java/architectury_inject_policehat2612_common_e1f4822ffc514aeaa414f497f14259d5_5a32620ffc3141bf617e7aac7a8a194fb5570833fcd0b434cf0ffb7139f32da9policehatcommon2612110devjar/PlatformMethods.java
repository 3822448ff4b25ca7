/*
 * Reports which mod loader this build targets, as a fixed string rather than one detected at
 * runtime.
 */
package architectury_inject_policehat2612_common_e1f4822ffc514aeaa414f497f14259d5_5a32620ffc3141bf617e7aac7a8a194fb5570833fcd0b434cf0ffb7139f32da9policehatcommon2612110devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
