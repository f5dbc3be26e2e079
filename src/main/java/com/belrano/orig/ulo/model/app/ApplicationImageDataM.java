/*
 * Serializable group of image split records, created lazily: the list stays null until the first
 * add, so an image with no splits returns null from getApplicationImageSplits.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplicationImageDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ApplicationImageSplitDataM> applicationImageSplits;

	public List<ApplicationImageSplitDataM> getApplicationImageSplits() {
		return applicationImageSplits;
	}

	public void add(ApplicationImageSplitDataM applicationImageSplit) {
		if (applicationImageSplits == null) {
			applicationImageSplits = new ArrayList<ApplicationImageSplitDataM>();
		}
		applicationImageSplits.add(applicationImageSplit);
	}
}
