package entity;

import java.io.Serializable;

/**
 * Reply data of requestStart. That request also stores the settingIndex JSON in AppPrefs.
 */
public class StartEntity implements Serializable {
	public int clientId, classifyNum, themeNum;
}
