/*
 * Immutable holder of one contact id, such as the logged-in host built by AppContext.getHost.
 */
package cn.com.belterix.contact.bean;

public class ContactItem {
	private final String id;

	public ContactItem(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
