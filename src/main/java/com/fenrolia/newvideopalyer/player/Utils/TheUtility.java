package com.fenrolia.newvideopalyer.player.Utils;

import java.util.Locale;

public class TheUtility {
    /**
     * Bytes in powers of 1024 (1536 gives "1.5 KiB") or, with si, of 1000 (1500 gives "1.5 kB").
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // The largest power of unit not above bytes: 1536 gives 1, prefix K; the largest long
        // reaches only E, at 6.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
