package dk.tallazo.android.mpxlib;

/**
 * A comment together with its moment, user name, item status and ad type.
 */
public class CommentInfo {

	private String comment;
	/**
	 * Always COMMENT; there is no setter.
	 */
	private final CategoryType type = CategoryType.COMMENT;
	private String userName;
	private Moment moment;
	/**
	 * A new comment defaults to VISIBLE with a NORMAL ad type until set.
	 */
	private ItemStatus itemStatus = ItemStatus.VISIBLE;
	private AdType adType = AdType.NORMAL;

	/**
	 * Gets the comment.
	 * 
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the comment.
	 * 
	 * @param comment
	 *            the new comment
	 */

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	CategoryType getType() {
		return type;
	}

	/**
	 * Gets the user name.
	 * 
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name.
	 * 
	 * @param userName
	 *            the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the moment.
	 * 
	 * @return the moment
	 */
	public Moment getMoment() {
		return moment;
	}

	/**
	 * Sets the moment.
	 * 
	 * @param moment
	 *            the new moment
	 */

	public void setMoment(Moment moment) {
		this.moment = moment;
	}

	/**
	 * Gets the item status.
	 * 
	 * @return the item status
	 */
	public ItemStatus getItemStatus() {
		return itemStatus;
	}

	/**
	 * Sets the item status.
	 * 
	 * @param itemStatus
	 *            the new item status
	 */
	public void setItemStatus(ItemStatus itemStatus) {
		this.itemStatus = itemStatus;
	}

	/**
	 * Gets the ad type.
	 * 
	 * @return the ad type
	 */
	public AdType getAdType() {
		return adType;
	}

	/**
	 * Sets the ad type.
	 * 
	 * @param adType
	 *            the new ad type
	 */
	public void setAdType(AdType adType) {
		this.adType = adType;
	}

}
