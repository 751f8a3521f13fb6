package com.torberio.fontsdk.callback;

import com.torberio.fontsdk.bean.Font;

/** Told when the font manager app changed the font of a font pack. */
public interface FontPackChangeFontCallBack {

    void onFontChanged(Font font);
}
