/*
 * Page of member points rows: integrationCount and integrationList are set independently, so the
 * count is whatever the data carried and the list stays null until set.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

public class DTOMemberIntegrationList extends DTOBaseObject {
	private static final long serialVersionUID = 1L;

	private int integrationCount;
	private List<DTOMemberIntegration> integrationList;

	public int getIntegrationCount() {
		return integrationCount;
	}

	public void setIntegrationCount(int integrationCount) {
		this.integrationCount = integrationCount;
	}

	public List<DTOMemberIntegration> getIntegrationList()
	{
		return integrationList;
	}

	public void setIntegrationList(
			List<DTOMemberIntegration> integrationList)
	{
		this.integrationList = integrationList;
	}


}
