/*
 * Callback for a chosen emoji or sticker bitmap, and for showing or hiding the search view.
 */
package listener;

import android.graphics.Bitmap;

import entity.ResourceEntity;

/** 表情/贴图选中 */
public interface EmojiChooseListener {
	void onEmojiChoosed(Bitmap bitmap, int type, String id, ResourceEntity resource);

	void showSearch(boolean isShow, int type);
}
