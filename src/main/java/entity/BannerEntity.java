/*
 * One banner, used as the item of every BannerEntity list in BannerIndexEntity and as
 * XShowListEntity.banObject. The getters just expose the public fields that Gson fills by name.
 */
package entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
	public String id, name, picUrl, clickId, clickUrl;
	public int actionType;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getClickId() {
		return clickId;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public int getActionType() {
		return actionType;
	}
}
