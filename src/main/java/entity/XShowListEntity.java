package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Item of requestXShow and reply data of requestColouredIndex: a banner, two user lists and
 * products.
 */
public class XShowListEntity implements Serializable {
	public BannerEntity banObject;
	public List<UserEntity> drObject;
	public List<UserEntity> drList;
	public List<ProductEntity> productList;
}
