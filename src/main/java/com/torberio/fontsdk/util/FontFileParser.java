/*
 * Builds a Font from a TrueType file on disk by reading the full-name string from its name table
 * with random access, without loading the font itself. parseFont opens the file and lets
 * readFullName walk the table directory. When no suitable name exists it falls back to the file
 * name, and a read error returns null instead of a Font.
 */
package com.torberio.fontsdk.util;

import com.torberio.fontsdk.bean.Font;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Makes a Font of a TTF file: key = file name, name = the full name in the file's name table. */
public final class FontFileParser {

    private FontFileParser() {
    }

    public static Font parseFont(File ttf) {
        String name;
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(ttf, "r");
            name = readFullName(in);
        } catch (IOException e) {
            // Any read error, such as a truncated file hitting its end, yields null rather than a
            // Font.
            return null;
        } finally {
            FontUtils.closeQuietly(in);
        }
        // Only a lower-case ".ttf" suffix is cut: "kai.ttf" gives "kai", while "kai.TTF" stays
        // whole.
        String key = ttf.getName().replaceFirst("\\.ttf$", "");
        Font font = new Font();
        font.setFontKey(key);
        font.setFontName(name != null ? name : key);
        // All three paths point at the file itself, so the getters do not fall back to FONT_DIR
        // and getFontState checks this file.
        font.setFontLocalPath(ttf.getPath());
        font.setZhLocalPath(ttf.getPath());
        font.setEnLocalPath(ttf.getPath());
        return font;
    }

    /** Name id 4 (full name), Chinese (0x804) Windows record first, else the first Unicode one. */
    private static String readFullName(RandomAccessFile in) throws IOException {
        // numTables sits at byte 4 of the offset table, after the 4-byte version.
        in.seek(4);
        int numTables = in.readUnsignedShort();
        for (int i = 0; i < numTables; i++) {
            // Table records start at byte 12 and are 16 bytes each: tag, checksum, offset, length.
            in.seek(12 + 16 * i);
            byte[] tag = new byte[4];
            in.readFully(tag);
            if (!"name".equals(new String(tag, StandardCharsets.US_ASCII))) {
                continue;
            }
            // Skips the checksum; the offset is read as an unsigned 32-bit value.
            in.skipBytes(4);
            long table = in.readInt() & 0xffffffffL;
            // Name table header: format (skipped), record count, then the offset of the string
            // storage from the table start.
            in.seek(table + 2);
            int count = in.readUnsignedShort();
            long strings = table + in.readUnsignedShort();
            String found = null;
            for (int j = 0; j < count; j++) {
                // Name records follow the 6-byte header, 12 bytes each: platform, encoding
                // (skipped), language, name id, length, offset.
                in.seek(table + 6 + 12 * j);
                int platform = in.readUnsignedShort();
                in.skipBytes(2);
                int language = in.readUnsignedShort();
                int nameId = in.readUnsignedShort();
                int length = in.readUnsignedShort();
                int offset = in.readUnsignedShort();
                if (nameId != 4 || (platform != 0 && platform != 3)) {
                    continue;
                }
                byte[] text = new byte[length];
                in.seek(strings + offset);
                in.readFully(text);
                // Decoded as UTF-16 big-endian whatever the encoding id.
                String name = new String(text, StandardCharsets.UTF_16BE);
                if (platform == 3 && language == 0x804) {
                    return name;
                }
                if (found == null) {
                    found = name;
                }
            }
            // Only the first name table is searched; null here means it held no full name, and
            // parseFont then uses the key.
            return found;
        }
        return null;
    }
}
