/*
 * One circle, parsed by requestCircleDetail and found inside the circle lists. follow is the only
 * field that has a setter as well as a getter.
 */
package entity;

import java.io.Serializable;

public class CircleEntity implements Serializable {
	public String id, name, depict, logo, userId, imageNum, userNum;
	public boolean follow;

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
