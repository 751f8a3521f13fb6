package entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SettingIndex implements Serializable {
	public SettingResp settingResp;

	public SettingResp getSettingResp() {
		return settingResp;
	}

	public static class SettingResp implements Serializable {
		// help page URL by type ("help1".."help9"), level icon URL by "level" + n, the 8 home menu icons
		public Map<String, String> urls, levelImages;
		public List<IconParamEntity> anlist;

		public String getUrlByType(String type) {
			return urls == null ? null : urls.get(type);
		}

		public String getLevelImage(String level) {
			return levelImages == null ? null : levelImages.get(level);
		}

		public List<IconParamEntity> getAnlist() {
			return anlist;
		}
	}
}
