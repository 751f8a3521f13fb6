package entity;

import java.io.Serializable;

/**
 * Item of the list that requestSearchLabers parses, holding one name.
 */
public class SearchEntity implements Serializable {
	public String name;
}
