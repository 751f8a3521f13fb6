/*
 * Callbacks for an emoji picked by resource id, or for a local image source.
 */
package listener;

/** 评论中选表情或本地图片 */
public interface EmojiSelectDiscussListener {
	void onEmojiChoosed(int resId, String emoji);

	void onLocalChoosed(boolean openOtherAlbum, String takePhoto);
}
