package entity;

import java.io.Serializable;

/**
 * Entry of the requestAppList reply, and also the single object that requestAppClick parses.
 */
public class AppEntity implements Serializable {
	public String id, name, url;
}
