/*
 * A creation record kept in DataStore and sent as the entity of uploadPsImage and requestShare.
 * The background uploadImage looks it up by resourceId and reads label and getPublishType from it.
 * RequestManager.add sends its String, int and boolean fields as parameters.
 */
package entity;

import java.io.File;
import java.io.Serializable;

public class ImageMessage implements Serializable {
	public int id;
	public String resourceId, fileName, type, label, description, joinId, productId, themeId;
	public String expressIds, chartletIds, writings, yanWritings, shareStyle, shareType, useType;
	public boolean hasUploaded;
	// 发布范围（SharePreview 的公开开关）："2" 所有人可见，"1" 仅自己可见
	public String publishType = "2";
	/**
	 * transient, so Java serialization skips it. add also skips it because File is neither
	 * primitive nor String, and uploadPsImage streams this file as the request body instead.
	 */
	public transient File image;

	public String getPublishType() {
		return publishType;
	}
}
