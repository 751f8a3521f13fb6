/*
 * Item of the list that requestHotLaber parses.
 */
package entity;

import java.io.Serializable;

public class LabelEntity2 implements Serializable {
	public String labelName, cover, productCount;
}
