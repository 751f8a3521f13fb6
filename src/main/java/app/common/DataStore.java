/*
 * Static helpers over one shared xUtils DbUtils database that store, read and delete cached app
 * data: pending image records, theme classifies, themes by classify, action packages by topic, one
 * system message and the main tab list. Every method catches DbException, prints it and reports
 * failure as false, null or an empty list, so callers must check the result. The list "update"
 * methods clear the old rows for their scope first, then write the new list.
 */
package app.common;

import entity.ImageMessage;
import entity.MessageEntity;
import entity.PackageEntity;
import entity.ThemeClassify;
import entity.ThemeEntity;
import entity.XShowTabEntity;

import com.hh.loseface.AppConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DataStore {

	/**
	 * Created once when the class loads, so AppConfig's application must already exist by then.
	 */
	private static DbUtils db = AppConfig
			.getDbutils(AppConfig.getApplication());

	// 保存未处理的图片信息
	public static boolean saveImageMsgs(ImageMessage msg) {
		boolean isSuccess = false;
		try {
			db.save(msg);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	// 获取未处理的图片信息
	public static List<ImageMessage> getImageMsgs() {
		
		// Starts as an empty list, so a database error returns empty rather than null.
		List<ImageMessage> dataList = new ArrayList<ImageMessage>();
		try {
			dataList = db.findAll(ImageMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	// 删除已处理图片信息
	public static boolean deleteImageMsgs(String resourceId) {
		boolean isSuccess = false;
		try {
			// Deletes every image row whose resourceId equals the argument.
			db.delete(ImageMessage.class, WhereBuilder.b("resourceId", "=", resourceId));
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 保存主题分类到本地
	public static boolean updateThemeClassifyEntities(
			List<ThemeClassify> lcl) {
		boolean isSuccess = false;
		try {
			// The existence check skips the clear when the table was never created. On success the
			// stored classifies are exactly the given list.
			if (db.tableIsExist(ThemeClassify.class)) {
				db.deleteAll(ThemeClassify.class);
			}
			db.saveAll(lcl);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 获取主题分类 本地
	public static List<ThemeClassify> getThemeClassifyEntities() {

		// Unlike getImageMsgs, this returns null on a database error.
		List<ThemeClassify> list = null;
		try {
			list = db.findAll(Selector.from(ThemeClassify.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 更新主题列表 存到本地
	public static boolean updateThemeListByTid(List<ThemeEntity> dataList) {
		boolean isSuccess = false;
		try {
			if (db.tableIsExist(ThemeEntity.class)) {

				// Only the first item's classifyId picks the rows to clear, so the list should
				// hold a single classify. For example, items with classifyId 5 first remove all
				// stored themes of classify 5. An empty list deletes nothing.
				if (dataList.size() > 0) {

					db.delete(ThemeEntity.class,
							WhereBuilder.b("classifyId", "=",
									dataList.get(0).classifyId));
				}

			}
			db.replaceAll(dataList);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;

	}

	// 更新 单个主题
	public static boolean upDateTheme(ThemeEntity theme) {
		boolean isSuccess = false;
		try {
			db.replace(theme);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;

	}

	// 按分类获取主题列表
	public static List<ThemeEntity> getThemeListByCid(int tid) {

		List<ThemeEntity> list = null;
		try {
			// The tid argument is matched against classifyId.
			list = db.findAll(Selector.from(ThemeEntity.class).where(
					"classifyId", "=", tid));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 保存某一主题下的动作包列表 到本地
	public static boolean updatePackagePackageEntitys(
			List<PackageEntity> packages, int topicId) {
		boolean isSuccess = false;
		try {
			// Rows are cleared by the topicId argument, not by the packages' own fields, before
			// the list is saved.
			db.delete(PackageEntity.class,
					WhereBuilder.b("topicId", "=", topicId));
			db.saveAll(packages);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;

	}

	// 保存 下载的动作包 到本地
	public static boolean updatePackageEntity(PackageEntity packageEntity) {
		boolean isSuccess = false;
		try {
			db.replace(packageEntity);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 获取某一主题下的动作包列表 本地
	public static List<PackageEntity> getPackageListsByType(int topicId) {
		List<PackageEntity> list = null;
		try {
			list = db.findAll(Selector.from(PackageEntity.class).where(
					"topicId", "=", topicId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 保存 系统消息到 本地
	public static boolean saveSystemMessage(MessageEntity systemMsg) {
		// Removes the row with fixed id 101 before saving; getSystemMessage reads only that id.
		// The delete's own result is ignored.
		deleteSystemMsg();
		boolean isSuccess = false;
		try {
			db.save(systemMsg);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 获取系统消息
	public static MessageEntity getSystemMessage() {

		// Replaced by findById's result, or by null on a database error.
		MessageEntity systemMsg = new MessageEntity();
		try {
			systemMsg = db.findById(MessageEntity.class, 101);
		} catch (DbException e) {
			e.printStackTrace();
			systemMsg = null;
		}
		return systemMsg;
	}
	
	// 删除系统消息
	public static boolean deleteSystemMsg() {
		boolean isSuccess = false;
		try {
			db.deleteById(MessageEntity.class, 101);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}


	// 更新主界面 tab 列表
	public static boolean updateXShowTabList(List<XShowTabEntity> tabList) {
		boolean isSuccess = false;
		try {
			// Same clear-then-save pattern as the theme classifies.
			if (db.tableIsExist(XShowTabEntity.class)) {
				db.deleteAll(XShowTabEntity.class);
			}
			db.saveAll(tabList);
			isSuccess = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 获取主界面 tab 列表
	public static List<XShowTabEntity> getXShowTabList() {

		List<XShowTabEntity> tabList = null;
		try {
			tabList = db.findAll(Selector.from(XShowTabEntity.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return tabList;
	}
}
