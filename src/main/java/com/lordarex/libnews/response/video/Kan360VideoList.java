/*
 * Holds a page of Kan360Video results, together with a version and a startKey that starts as ""
 * rather than null.
 */
package com.lordarex.libnews.response.video;

import java.util.ArrayList;
import java.util.List;

public class Kan360VideoList {

	private String version;
	private List<Kan360Video> res;
	private String startKey = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<Kan360Video> getRes() {
		return res;
	}

	public void setRes(List<Kan360Video> res) {
		this.res = res;
	}

	public String getStartKey() {
		return startKey;
	}

	public void setStartKey(String startKey) {
		this.startKey = startKey;
	}

	/**
	 * Creates res on the first add, so getRes returns null when nothing was added or set.
	 */
	public void addVideo(Kan360Video video) {
		if (res == null) {
			res = new ArrayList<Kan360Video>();
		}
		res.add(video);
	}
}
