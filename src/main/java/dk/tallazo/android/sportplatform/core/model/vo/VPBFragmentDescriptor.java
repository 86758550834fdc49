/*
 * Describes one page for a fragment pager: the fragment class, plus either a literal title or a
 * title resource with an optional icon. getTitle resolves the title text.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import android.content.Context;
import android.text.TextUtils;

public class VPBFragmentDescriptor {
	/**
	 * A value of -1 marks that no title resource was given.
	 */
	private int resTitle = -1;
	private int resIcon = android.R.color.transparent;
	private String title = "";
	private Class<?> fragmentClass;

	public VPBFragmentDescriptor(Class<?> clazz, String title) {
		this.fragmentClass = clazz;
		this.title = title;
	}

	public VPBFragmentDescriptor(Class<?> clazz, int resTitle, int resIcon) {
		this.fragmentClass = clazz;
		this.resTitle = resTitle;
		this.resIcon = resIcon;
	}

	public VPBFragmentDescriptor(Class<?> clazz, int resTitle) {
		this(clazz, resTitle, android.R.color.transparent);
	}

	public Class<?> getFragmentClass() {
		return fragmentClass;
	}

	public int getResTitle() {
		return resTitle;
	}

	public int getResIcon() {
		return resIcon;
	}

	/**
	 * With no Context, only a non-empty literal title can come back; a descriptor built from a
	 * resource id returns "" here.
	 */
	public String getTitle() {
		return getTitle(null);
	}

	public String getTitle(Context ctx) {
		// A non-empty literal title wins, and TextUtils.isEmpty also treats null as empty. Next
		// comes the resource string, if a Context is given and resTitle is not -1. Otherwise the
		// result is "".
		return !TextUtils.isEmpty(title) ? title : ctx != null && resTitle != -1 ? ctx.getString(resTitle) : "";
	}
}
