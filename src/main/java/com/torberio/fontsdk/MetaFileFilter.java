/*
 * Accepts file names ending in .meta, case-sensitively; getMetaFontList uses it to list metadata
 * files.
 */
package com.torberio.fontsdk;

import java.io.File;
import java.io.FilenameFilter;

final class MetaFileFilter implements FilenameFilter {
    MetaFileFilter(FontListManager fontListManager) {
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".meta");
    }
}
