/*
 * Plain holder for one photo's fields, all stored as strings with no parsing or checks, plus a
 * selection flag that starts false. Callers fill it through the setters; nothing here derives one
 * field from another.
 */
package cn.drarito.weather.activity.helpers.photos.data;

/**
 * 图片data the photo's model to store the photo's data
 * 
 */
public class PhotoModel {
	/**
	 * Like every other text field, it stays null until set, except id and thumId when the
	 * two-argument constructor is used.
	 */
	private String id;
	private String thumId;
	private String size;
	private String dataAdded;
	private String data;
	private String orientation;// 照片的方向
	private String bucketId;
	private String bucketName;
	private String dateTaken;
	private String title;
	/**
	 * Starts false for both constructors; only setSelected changes it.
	 */
	private boolean isSelected = false;

	/**
	 * @param id
	 *            photo Id
	 * @param thumId
	 *            photo thumbnail Id
	 */
	public PhotoModel(String id, String thumId) {
		// Only these two fields are set; the rest stay null until their setters are called.
		this.id = id;
		this.thumId = thumId;
	}

	/**
	 * Leaves every field null and isSelected false.
	 */
	public PhotoModel() {
	}

	public String getBucketId() {
		return bucketId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getData() {
		return data;
	}

	public String getDataAdded() {
		return dataAdded;
	}

	public String getDateTaken() {
		return dateTaken;
	}

	public String getId() {
		return id;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getSize() {
		return size;
	}

	public String getThumId() {
		return thumId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataAdded(String dataAdded) {
		this.dataAdded = dataAdded;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setThumId(String thumId) {
		this.thumId = thumId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * No equals or hashCode override, so two models with the same id are still different objects
	 * in collections.
	 */
	@Override
	public String toString() {
		// Lists only data, id, thumId, dataAdded and orientation; bucket, size, date taken and
		// title are left out.
		return "PhotoModel [data=" + data + ", id=" + id + ", thumId=" + thumId
				+ ", dataAdded=" + dataAdded + ", orientation=" + orientation
				+ "]";
	}

}
