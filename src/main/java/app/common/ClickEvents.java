/*
 * Click event name constants, each value equal to its field name.
 */
package app.common;

public class ClickEvents {
    
    // 搜索按钮被点击
    public static final String search_clicked = "search_clicked";
    
    // 视频按钮点击
    public static final String video_clicked = "video_clicked";
}
