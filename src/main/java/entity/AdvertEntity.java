package entity;

import java.io.Serializable;

/**
 * Item type of the list that requestAdvirtList parses. Gson sets each public field from the JSON
 * key of the same name.
 */
public class AdvertEntity implements Serializable {
	public String logo, title, depict, url;
	public int type;
}
