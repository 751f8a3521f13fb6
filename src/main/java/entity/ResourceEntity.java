package entity;

import java.io.Serializable;

public class ResourceEntity implements Serializable {
	// a drawable id for built-in resources, else the server id
	public int id;
	public String imageUrl, imagePath, urlData;
	public int jumpType;
	public boolean hotSell;

	public int getJumpType() {
		return jumpType;
	}

	public String getUrlData() {
		return urlData;
	}

	public boolean isHotSell() {
		return hotSell;
	}
}
