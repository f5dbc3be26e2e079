/*
 * Declares no data fields, so each instance carries no values.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncPayrollFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;


}
