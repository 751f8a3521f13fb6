package entity;

import java.io.Serializable;

/**
 * Item of the list that requestProductType parses, and of UserAllInfoEntity.typeList.
 */
public class ProductType implements Serializable {
	public int id, parentId;
	public String name;
}
