package net.quabeno.biaoai.model;

/**
 * 一个聊天联系人：productId=对方uid，imageUrl=性别，productName=头像mainimg，price=昵称，category=最后一条消息，description=等级s_cid，stock=聊天时间
 */
public class ProductInfo {
	private String productId;
	private String imageUrl;
	private String productName;
	private String price;
	private String category;
	private String description;
	private String stock;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
