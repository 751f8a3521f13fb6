package com.torberio.fontsdk.bean;

import java.io.Serializable;
import java.util.List;

/** One font category of the category lists (appcategory, appAllFont). */
public class FontCategory implements Serializable {

    public int cateId;
    public String cateName;
    public List<Font> fonts;
}
