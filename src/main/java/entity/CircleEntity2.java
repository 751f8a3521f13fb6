/*
 * Item of CircleListEntity.productList: a circle id paired with a url.
 */
package entity;

import java.io.Serializable;

public class CircleEntity2 implements Serializable {
	public String circleId, url;
}
