package com.lordarex.libnews.response.video;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON (inside the JSONP wrapper) of DongFang's getvideos: its videos in "data".
 */
public class DongFangVideoList {

	private List<DongFangVideo> data;

	public List<DongFangVideo> getData() {
		return data;
	}

	public Kan360VideoList toKan360VideoList() {
		Kan360VideoList list = new Kan360VideoList();
		list.setRes(new ArrayList<Kan360Video>());
		if (data == null || data.isEmpty()) {
			return list;
		}
		for (DongFangVideo video : data) {
			list.addVideo(video.to360Video());
		}
		return list;
	}
}
