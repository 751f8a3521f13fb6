/*
 * Holds one FontPackChangeFontCallBack in a lazily created singleton, so the code that sets the
 * callback and the code that later reads it share it without passing references.
 */
package com.torberio.fontsdk;

import com.torberio.fontsdk.callback.FontPackChangeFontCallBack;

public final class FontPackChangeHolder {

    private FontPackChangeFontCallBack fontPackChangeFontCallBack;

    private static FontPackChangeHolder instance;

    private  FontPackChangeHolder(){

    }
    public static FontPackChangeHolder  getInstance(){
        // Created on the first call; every later call returns that same object.
        if(instance == null){
            instance = new FontPackChangeHolder();
        }
        return instance;
    }


    public final FontPackChangeFontCallBack getFontPackChangeFontCallBack() {
        return fontPackChangeFontCallBack;
    }

    public final void setFontPackChangeFontCallBack(FontPackChangeFontCallBack fontPackChangeFontCallBack) {
        // Replaces any earlier callback.
        this.fontPackChangeFontCallBack = fontPackChangeFontCallBack;
    }
}
