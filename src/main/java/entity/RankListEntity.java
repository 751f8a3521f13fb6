package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply data of requestRankList: the ranked users, a single RankUserEntity and two strings.
 */
public class RankListEntity implements Serializable {
	public List<RankUserEntity> userList;
	public RankUserEntity userObject;
	public String promoteStr, rankingShareUrl;
}
