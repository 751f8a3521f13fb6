/*
 * Item of the list that requestCaseList parses for a case type.
 */
package entity;

import java.io.Serializable;

public class CaseEntity implements Serializable {
	public String id, type, title, imageUrl, description;
}
