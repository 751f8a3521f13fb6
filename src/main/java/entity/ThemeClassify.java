package entity;

import java.io.Serializable;

/**
 * Item of the list that requestThemeClassify parses, with its theme count.
 */
public class ThemeClassify implements Serializable {
	public int id;
	public String name;
	public int themeNum;
}
