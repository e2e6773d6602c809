package unnamed;

/**
 * Which locked sticker categories have been unlocked this run.
 */
public final class UnlockFlags {
    /**
     * All four start false and, being static, are shared across every screen.
     */
    public static boolean spikeUnlocked, baldUnlocked, googlesUnlocked, tieUnlocked;
}
