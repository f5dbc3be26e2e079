/*
 * Leaf of the policy rule tree under ORPolicyRulesDataM, holding a guideline code, a rank, a
 * verified result and a list of GuidelineDataM entries.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class ORPolicyRulesDetailDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guidelineCode;
	private ArrayList<GuidelineDataM> guidelines;
	/**
	 * rank is a String here but an Integer in PolicyRulesDataM, so sorting details by rank
	 * compares text and puts "10" before "2".
	 */
	private String rank;
	private String verifiedResult;

	public String getGuidelineCode() {
		return guidelineCode;
	}

	public void setGuidelineCode(String guidelineCode) {
		this.guidelineCode = guidelineCode;
	}

	public ArrayList<GuidelineDataM> getGuidelines() {
		return guidelines;
	}

	public void setGuidelines(ArrayList<GuidelineDataM> guidelines) {
		this.guidelines = guidelines;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getVerifiedResult() {
		return verifiedResult;
	}

	public void setVerifiedResult(String verifiedResult) {
		this.verifiedResult = verifiedResult;
	}
}
