/*
 * Item of the list that requestSysIndustryInfo parses for a parentId.
 */
package entity;

import java.io.Serializable;

public class CareerEntity implements Serializable {
	public String id, name;
}
