/*
 * Item of requestPackageList and reply data of requestPackageDownloadUrl. That request sends only
 * this object's id, as packageId.
 */
package entity;

import java.io.Serializable;

public class PackageEntity implements Serializable {
	public long id;
	public int topicId;
	public String name, desc, thumbnailUrl, downUrl, businessContent, businessUrl;
	public int businessType;
	public boolean hotSell;

	public boolean ishotSell() {
		return hotSell;
	}
}
