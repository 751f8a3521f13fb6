package entity;

import java.io.Serializable;

/**
 * Item of the tab list that requestXShowTabs parses.
 */
public class XShowTabEntity implements Serializable {
	public int id;
	public String name;
	public int type;
}
