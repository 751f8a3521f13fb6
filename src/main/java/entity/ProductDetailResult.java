/*
 * Reply data of requestImageDetail and requestUpdateStatus: one product plus a user list.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class ProductDetailResult implements Serializable {
	public ProductEntity pmProductInfoDto;
	public List<UserEntity> userList;
}
