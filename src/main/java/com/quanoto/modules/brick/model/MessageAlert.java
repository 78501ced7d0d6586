/*
 * Holds an alert's title, body text and two buttons, each with its own label and link. It is a
 * plain Serializable bean: every field starts null, and each getter returns exactly what was set,
 * with no defaults or checks.
 */
package com.quanoto.modules.brick.model;

import java.io.Serializable;

public class MessageAlert implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = -4519164229884968214L;
	private String title;
	private String content;
	private String leftButtonContent;
	private String leftButtonLink;
	private String rightButtonContent;
	private String rightButtonLink;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLeftButtonContent() {
		return leftButtonContent;
	}
	public void setLeftButtonContent(String leftButtonContent) {
		this.leftButtonContent = leftButtonContent;
	}
	public String getLeftButtonLink() {
		return leftButtonLink;
	}
	public void setLeftButtonLink(String leftButtonLink) {
		this.leftButtonLink = leftButtonLink;
	}
	public String getRightButtonContent() {
		return rightButtonContent;
	}
	public void setRightButtonContent(String rightButtonContent) {
		this.rightButtonContent = rightButtonContent;
	}
	public String getRightButtonLink() {
		return rightButtonLink;
	}
	public void setRightButtonLink(String rightButtonLink) {
		this.rightButtonLink = rightButtonLink;
	}
	
}
