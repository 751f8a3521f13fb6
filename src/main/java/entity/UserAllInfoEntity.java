package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply data of requestUserOtherInfo and requestPainterOtherInfo: the user's details, fans and
 * product types.
 */
public class UserAllInfoEntity implements Serializable {
	public UserOtherInfoEntity userDetail;
	public List<UserEntity> fansList;
	public List<ProductType> typeList;
}
