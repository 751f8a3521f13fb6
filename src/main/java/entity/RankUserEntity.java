/*
 * One user on the rank lists, with a score, a position and a change for each of the three lists.
 * Every getter chooses its field by the type argument: charmRank first, then originalityRank. Any
 * other value, including unknown ones, falls back to the total fields.
 */
package entity;

import app.common.AppConstants.RankType;
import com.rongc.shxj.R;

import java.io.Serializable;

public class RankUserEntity implements Serializable {
	public String userId, nickName, headImageUrl, totalScore, charm, originality;
	// rank and rank change (> 0 = up) on the lists AppConstants.RankType 1 total, 2 charm, 3 originality
	public int totalRankNum, charmRankNum, originalityRankNum;
	public int totalAlterNum, charmAlterNum, originalityAlterNum;

	public String getUserScore(int type) {
		return type == RankType.charmRank ? charm : type == RankType.originalityRank ? originality : totalScore;
	}

	public int getUserRankNum(int type) {
		return type == RankType.charmRank ? charmRankNum : type == RankType.originalityRank ? originalityRankNum : totalRankNum;
	}

	public int getAlterNum(int type) {
		return type == RankType.charmRank ? charmAlterNum : type == RankType.originalityRank ? originalityAlterNum : totalAlterNum;
	}

	public int getAlterState(int type) {
		int alter = getAlterNum(type);
		// Maps the sign of the change to an arrow drawable. For example, a change of 3 gives
		// triangle_up, -1 gives triangle_down, and 0 gives 0, which means no drawable id.
		return alter > 0 ? R.drawable.triangle_up : alter < 0 ? R.drawable.triangle_down : 0;
	}
}
