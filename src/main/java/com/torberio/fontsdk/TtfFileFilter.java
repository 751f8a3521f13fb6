/*
 * Accepts file names ending in .ttf, case-sensitively; getCustomLocalFonts uses it to list font
 * files.
 */
package com.torberio.fontsdk;

import java.io.File;
import java.io.FilenameFilter;

final class TtfFileFilter implements FilenameFilter {
    TtfFileFilter(FontListManager fontListManager) {
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".ttf");
    }
}
