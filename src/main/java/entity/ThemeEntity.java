package entity;

import java.io.Serializable;

/**
 * Item of the list that requestThemeList parses for a classifyId.
 */
public class ThemeEntity implements Serializable {
	public String id;
	public int classifyId;
	public String imageUrl;
	public String isLove;
}
