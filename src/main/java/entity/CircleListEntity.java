/*
 * Reply data of requestCircleList and requestCircleSearch: three CircleEntity lists, a
 * CircleEntity2 list and an ObjMap of counts. Gson fills each from its JSON key, and a list stays
 * null when its key is absent.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class CircleListEntity implements Serializable {
	public List<CircleEntity> list;
	public List<CircleEntity> followList;
	public List<CircleEntity> alllist;
	public List<CircleEntity2> productList;
	public ObjMap objMap;

	public static class ObjMap implements Serializable {
		public String circleNum, totalImageNum, totalUserNum;
	}
}
