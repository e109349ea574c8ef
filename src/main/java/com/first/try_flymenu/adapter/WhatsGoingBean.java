/*
 * Holds one list row's id, icon image address and title as public strings.
 */
package com.first.try_flymenu.adapter;

public class WhatsGoingBean {

	public String ID, icon, title;

	public WhatsGoingBean() {
		super();
	}

	public WhatsGoingBean(String icon, String title, String id) {
		super();
		this.ID = id;
		this.icon = icon;
		this.title = title;
	}

}
