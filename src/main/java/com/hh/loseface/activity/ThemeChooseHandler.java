package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppPrefs;
import app.common.DataStore;
import entity.ThemeClassify;
import entity.ThemeEntity;
import util.ToastUtil;

import java.util.List;

/**
 * Classify list (1021/1022) and theme list (1027/1028) results. The stored counts are what the
 * take-photo screen's red point compares with the server's.
 */
class ThemeChooseHandler extends Handler {
	final ThemeChooseActivity activity;

	ThemeChooseHandler(ThemeChooseActivity themeChooseActivity) {
		activity = themeChooseActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1021:
			List<ThemeClassify> classifyList = (List<ThemeClassify>) msg.obj;
			DataStore.updateThemeClassifyEntities(classifyList);
			int themeNum = 0;
			for (ThemeClassify classify : classifyList) {
				themeNum += classify.themeNum;
			}
			AppPrefs.setClassifyNum(classifyList.size());
			AppPrefs.setThemeNum(themeNum);
			activity.initClassify(classifyList);
			break;
		case 1027:
			List<ThemeEntity> themeList = (List<ThemeEntity>) msg.obj;
			DataStore.updateThemeListByTid(themeList);
			// An answer for a tab left meanwhile is only stored.
			if (themeList.isEmpty() || themeList.get(0).classifyId == activity.currentClassifyId) {
				activity.showThemes(themeList);
			}
			break;
		case 1022:
		case 1028:
			ToastUtil.showShortError("获取模板失败", msg);
			break;
		}
	}
}
